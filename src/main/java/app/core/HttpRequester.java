package app.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.webkit.CookieManager;

import com.melrorix.dfs.ec.common.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 서버 요청할때 사용하는 클래스
 *
 */
public class HttpRequester
{

	public boolean isDialogShowing = false;
	public static HttpRequester instance = null;
	private WorkerThread workerThread = null;
	private ProgressDialog2 dialog = null;
	public static final HostnameVerifier hostnameVerifier = new HostnameVerifier()
	{
		public boolean verify(String hostname, SSLSession session)
		{
			// 기본 호스트 이름 검증 사용
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}
	};

	public static HttpRequester getInstance()
	{
		if (instance == null)
		{
			instance = new HttpRequester();
		}

		return instance;
	}

	public static HttpRequester getInstance(Activity activity)
	{
		if (instance == null)
			instance = new HttpRequester();
		instance.activity = activity;
		return instance;
	}

	public Activity activity = null;

	// 백그라운드에서 HTTP 요청을 수행하는 쓰레드
	class WorkerThread extends Thread
	{
		// 서버에서 들어오는 데이터 스트림
		public BufferedReader br;
		public String line;
		// work 쓰레드 동작 여부
		public boolean isWork = false;
		// 결과를 전달할 핸들러
		public Handler handler = null;
		// Url 주소
		public String strUrl = null;
		// 요청 Method
		public int requestType = 1;
		// 데이터 요청 방식
		public int requestParameterType = 1;
		public boolean isJsonObject = true;
		// Parameter List
		public HashMap<String, Object> mapList = null;
		// HTTP Connection
		public HttpURLConnection conn = null;
		// 결과 데이터
		public String result = "";
		// Json 데이터
		public String strJson;
		// 로컬 쿠키 매니저
		public CookieManager cookieManager;

		/**
		 *
		 * @param handler 처리 결과를 받을 핸들러
		 * @param strUrl 접속할 UrL
		 * @param requestType 요청 타입
		 * @param requestParameterType 파라메터 타입 ( 1: JSON 데이터 전송, 2: 파라메터를 URL 에 추가 )
		 * @param mapList UrL에 사용할 파라메터 값들
		 * @param strJson 요청 json 스트링
		 * @param isJsonObject json 스트링이 JSONObject 인지 여부 (false 면 JSONArray)
		 */
		public WorkerThread(Handler handler, String strUrl, int requestType, int requestParameterType, HashMap<String, Object> mapList, String strJson, boolean isJsonObject)
		{
			this.handler = handler;
			this.strUrl = strUrl;
			this.requestType = requestType;
			this.requestParameterType = requestParameterType;
			this.mapList = mapList;
			this.strJson = strJson;
			this.isJsonObject = isJsonObject;

			cookieManager = CookieManager.getInstance();
		}

		@Override
		public void finalize()
		{
		}

		@Override
		public void interrupt()
		{
			try
			{
				if (isWork == true)
				{
					isWork = false;
					handler = null;
					if (br != null)
					{
						br.close();
					}
					if (conn != null)
					{
						conn.disconnect();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				super.interrupt();
				if (isDialogShowing && dialog != null)
				{
					dialog.dismiss();
					dialog = null;
				}

				if (requestParameterType == 0)
				{
					if (conn != null)
						conn.disconnect();
				}

				isDialogShowing = false;
				isWork = false;
			}
		}

		@Override
		public void run()
		{
			isWork = true;
			OutputStream os = null;

			try
			{
				Logger.v(ConstantStrings.decode(""), RequestStrings.decode("") + strUrl + ConstantStrings.decode(""));

				if (requestParameterType == 2 && mapList != null)
				{
					strUrl += RequestStrings.decode("");
					String params = buildQueryString(mapList);
					strUrl += params;
					Logger.v(ConstantStrings.decode(""), RequestStrings.decode("") + params + ConstantStrings.decode(""));
				}

				URL url = new URL(strUrl);
				// 요청할 URL이 SSL인 경우
				if (url.getProtocol().toLowerCase().equals(RequestStrings.decode("")))
				{
					HttpsURLConnection tmpHttpConn = (HttpsURLConnection) url.openConnection();
					tmpHttpConn.setHostnameVerifier(hostnameVerifier);
					conn = tmpHttpConn;
				}
				else
				{
					conn = (HttpURLConnection) url.openConnection();
				}

				// 기본 세팅
				if (requestType == 1)
				{
					conn.setRequestMethod(ConstantStrings.decode(""));
				}
				else if (requestType == 2)
				{
					conn.setRequestMethod(RequestStrings.decode(""));
				}
				// JSON 데이터 전송
				if (requestParameterType == 1)
				{
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setConnectTimeout(30000);
					conn.setRequestProperty(ConstantStrings.decode(""), RequestStrings.decode(""));
					conn.setAllowUserInteraction(true);

					String cookie = cookieManager.getCookie(strUrl);
					if (!AndroidUiUtils.isNullOrEmpty(cookie))
					{
						conn.setRequestProperty(ConstantStrings.decode(""), cookie);
					}

					conn.setRequestProperty(RequestStrings.decode(""), ConstantStrings.decode(""));
					conn.setRequestProperty(RequestStrings.decode(""), ConstantStrings.decode(""));

					if (!AndroidUiUtils.isNullOrEmpty(strJson))
					{
						Logger.v(RequestStrings.decode(""), ConstantStrings.decode("") + strJson + RequestStrings.decode(""));
						os = conn.getOutputStream();

						if (isJsonObject)
							os.write(new JSONObject(strJson).toString().getBytes());
						else
							os.write(new JSONArray(strJson).toString().getBytes());
						os.flush();
					}
				}
				// 파라메터를 URL 에 붙여 전송

				else if (requestParameterType == 2)
				{
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setConnectTimeout(30000);

					conn.setRequestProperty(ConstantStrings.decode(""), RequestStrings.decode(""));
					conn.setAllowUserInteraction(true);
					String cookie = cookieManager.getCookie(strUrl);
					if (!AndroidUiUtils.isNullOrEmpty(cookie))
					{
						conn.setRequestProperty(ConstantStrings.decode(""), cookie);
					}

					conn.setRequestProperty(RequestStrings.decode(""), ConstantStrings.decode(""));
				}

				// 파라메터 타입 0: 응답 코드 확인 후 결과 읽기
				if (requestParameterType == 0)
				{
					conn.setUseCaches(false);

					// 쿠키 매니저로 쿠키 처리
					String cookie = cookieManager.getCookie(strUrl);
					if (!AndroidUiUtils.isNullOrEmpty(cookie))
					{
						conn.setRequestProperty(RequestStrings.decode(""), cookie);
					}

					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
					{
						br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						while ((line = br.readLine()) != null)
						{
							this.result += line;
						}
						br.close();
					}
				}
				else
				{
					br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					while ((line = br.readLine()) != null)
					{
						this.result += line;
					}
					br.close();
				}
				if (os != null)
				{
					os.close();
				}

				Logger.v(ConstantStrings.decode(""), RequestStrings.decode("") + conn.getResponseCode() + ConstantStrings.decode("") + conn.getURL());
				if (isWork)
				{
					if (this.handler != null)
						this.handler.obtainMessage(71, 0, 0, this.result).sendToTarget();

				}
			}
			catch (Exception e)
			{
				if (isWork)
				{
					e.printStackTrace();
					this.handler.obtainMessage(72, 0, 0, String.valueOf(e.getMessage())).sendToTarget();
				}
			}
			finally
			{

				if (isWork && isDialogShowing && dialog != null)
				{
					dialog.dismiss();
					dialog = null;
				}

				if (requestParameterType == 0)
				{
					if (conn != null)
						conn.disconnect();
				}

				isDialogShowing = false;
				isWork = false;
			}
		}
	}

	private String buildQueryString(HashMap<String, Object> queryMap)
	{
		StringBuilder buffer = new StringBuilder();
		boolean start = true;

		for (Map.Entry<String, Object> entry : queryMap.entrySet())
		{
			if (start)
			{
				start = false;
			}
			else
			{
				buffer.append(TimerRunner.xorDecode(""));
			}

			try
			{
				buffer.append(URLEncoder.encode(entry.getKey(), StringPair.xorDecode("")));
				buffer.append(TimerRunner.xorDecode(""));
				buffer.append(URLEncoder.encode(entry.getValue().toString(), StringPair.xorDecode("")));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}

	/**
	 * HTTP 요청
	 *
	 * @param handler 결과값을 받을 핸들러
	 * @param strUrl 접속할 URL
	 * @param requestType 요청 메서드 타입
	 * @param requestParameterType 파라메터 전송 방식
	 * @param mapList 파라메터 list
	 * @param strJson 추가 json데이터
	 * @param isDialog 다이얼로그 취소 가능 여부
	 */
	public void requestFromActivity(Activity activity, ResponseHandler handler, String strUrl, int requestType, int requestParameterType, LinkedHashMap<String, Object> mapList, String strJson, boolean isDialog, boolean isJsonObject)
	{
		instance.activity = activity;
		execute(handler, strUrl, requestType, requestParameterType, mapList, strJson, isDialog, isJsonObject);
	}

	// the name the question screen uses for requestFromActivity
	public void request(Activity activity, ResponseHandler handler, String strUrl, int requestType, int requestParameterType, LinkedHashMap<String, Object> mapList, String strJson, boolean isDialog, boolean isJsonObject)
	{
		requestFromActivity(activity, handler, strUrl, requestType, requestParameterType, mapList, strJson, isDialog, isJsonObject);
	}

	public void execute(Handler handler, String strUrl, int requestType, int requestParameterType, LinkedHashMap<String, Object> mapList, String strJson, boolean isDialog, boolean isJsonObject)
	{
		if (isDialogShowing)
		{
			if (activity == null)
				return;

			if (dialog == null)
			{
				if (isDialog == true)
				{
					DialogInterface.OnCancelListener li = new DialogInterface.OnCancelListener()
					{
						@Override
						public void onCancel(DialogInterface dialog)
						{
							workerThread.interrupt();
						}
					};

					dialog = new ProgressDialog2.Builder(activity).setCancelable(isDialog).setOnCancelListener(li).build();

				}
				else
					dialog = new ProgressDialog2.Builder(activity).setCancelable(isDialog).build();
			}

			if (dialog != null)
			{
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
			}
		}

		if (workerThread != null && workerThread.isAlive())
		{
			workerThread.interrupt();
		}

		workerThread = new WorkerThread(handler, strUrl, requestType, requestParameterType, mapList, strJson, isJsonObject);
		workerThread.start();
	}

	private static void installDefaultTrustManagers()
	{
		try
		{
			// 시스템 기본 인증서 검증 사용
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

			SSLContext sslContext = SSLContext.getInstance(TimerRunner.xorDecode(""));
			sslContext.init(null, trustManagers, new SecureRandom());

			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
