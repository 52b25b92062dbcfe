/*
 * Base fragment for the beauty finder screens, adding closing and navigation helpers around
 * SHBaseFragment. finishFragment asks NavigatorManager for the service to return to unless the
 * navigator value is IGNORE, and closeFragment defers finishFragment to the next message loop
 * while recording whether that return should be logged. The goWeb methods build an Intent for
 * FragmentBfcWebView or FragmentMain and pass it to startFragment, with goWebOtherService choosing
 * target and extras by viewType.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.melrorix.dfs.ec.common.navigator.Navigator;
import com.melrorix.dfs.ec.common.navigator.NavigatorValue;
import com.melrorix.dfs.ec.common.util.Logger;
import com.ixnodex.tplatform.fragment.FragmentMain;

import support.StringResD;
import support.StringResE;

import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfGoodsInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.BfTagInfoVO;

import ixnodex.osd.common.activity.NavigatorManager;

/**
 * Beauty Finder 기본 프래그먼트
 */
public abstract class FragmentBaseBeauty extends SHBaseFragment {
    public static final String TAG = FragmentBaseBeauty.class.getSimpleName();

    @Override
    public void onLayoutCreate() {

    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public void finishFragment() {

        Logger.i(StringResD.decode(""),
                StringResE.decode("") + getNavigatorValue().toString());

        // With IGNORE no back service is chosen and only the base close runs.
        if (getNavigatorValue() != NavigatorValue.IGNORE) {

            NavigatorValue backValue = NavigatorManager.goBackService();
            // logNavigation keeps the last value given to closeFragment, so a direct
            // finishFragment call uses that earlier choice (true until changed).
            if (logNavigation &&
                    !Navigator.isBeautyFinderContent(backValue)) {

                Logger.d(StringResD.decode(""),
                        StringResE.decode(""));
            }
        }

        // The base close always runs last, after any back-service lookup.
        super.finishFragment();
    }

    public void closeFragment() {

        this.closeFragment(true);
    }

    /**
     * Set by closeFragment(boolean) before finishFragment runs and read there; it is never reset
     * afterwards.
     */
    private boolean logNavigation = true;

    public void closeFragment(boolean logable) {

        logNavigation = logable;

        // 다음 메시지 루프에서 종료
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                finishFragment();
            }
        });
    }

    /**
     * Resets to "" the file and local paths of every file, the image path of every tag object in
     * those files, and the file and local paths of every product.
     */
    public void initFilePath(BfStoryDataVO vo) {

        for (BfFileInfoVO voInfo : vo.getFiles()) {

            // set file path
            {
                voInfo.setFilePath("");
                voInfo.setLocalPath("");
            }

            // set object image path
            for (BfTagInfoVO objInfo : voInfo.getObjs()) {

                objInfo.setObjImgPath("");
            }
        }

        // set product file path
        for (BfGoodsInfoVO prd : vo.getPrds()) {

            prd.setFilePath("");
            prd.setLocalPath("");
        }
    }

    public void goWebBfStart(String targetUrl) {

        // Defaults to showing the beauty finder title.
        goWebBfStart(targetUrl, true);
    }

    public void goWebBfStart(String targetUrl, boolean isBeautyTitle) {

        Intent intent = new Intent(getContext(), FragmentBfcWebView.class);

        // web view url
        intent.putExtra(StringResD.decode(""), targetUrl);

        // set B.F title
        if (isBeautyTitle) {
            intent.putExtra(StringResE.decode(""),
                    StringResD.decode(""));
        }

        startFragment(intent);
    }

    public void goWebOtherServiceToEC(String pathUrl) {

        goWebOtherService(
                StringResD.decode(""),
                StringResE.decode(""), pathUrl);
    }

    public void goWebOtherServiceToTP(String pathUrl) {

        // Builds a full TP URL from the path before passing it on as viewData.
        String tpUrl = BfApiURL.makeTpUrl_domain(pathUrl);

        goWebOtherService(
                StringResD.decode(""),
                StringResE.decode(""), tpUrl);
    }

    public void goWebOtherService(String servicName, String viewType, String viewData) {

        // viewType is checked against each decoded value in order; the first match starts its
        // screen and returns, and an unmatched viewType opens nothing.
        if (StringResE.decode("").equals(viewType)) {

            // The previous FragmentMain tag name is passed so the built URL can refer to the
            // screen being returned to.
            String orginUrl = ECUtil.getOtherServiceUrlEx(
                    servicName, viewType, viewData,
                    getBaseActivity().getPrevTagName(FragmentMain.class));

            Intent intent = new Intent(getContext(), FragmentMain.class);
            intent.putExtra(StringResD.decode(""), orginUrl);
            startFragment(intent);

            return;
        }

        if (StringResE.decode("").equals(viewType)) {

            String orginUrl = ECUtil.getOtherServiceUrlEx(
                    servicName, viewType, viewData,
                    getBaseActivity().getPrevTagName(FragmentMain.class));

            Intent intent = new Intent(getContext(), FragmentMain.class);
            intent.putExtra(StringResD.decode(""), orginUrl);
            // Differs from the first branch only by this extra boolean flag set to true.
            intent.putExtra(StringResE.decode(""), true);
            startFragment(intent);

            return;
        }

        if (StringResD.decode("").equals(viewType)) {

            // This branch uses getOtherServiceUrl, without the previous tag name, and opens
            // FragmentBfcWebView.
            String orginUrl = ECUtil.getOtherServiceUrl(
                    servicName, viewType, viewData);

            Intent intent = new Intent(getContext(), FragmentBfcWebView.class);

            // web view url
            intent.putExtra(StringResE.decode(""), orginUrl);
            intent.putExtra(StringResD.decode(""),
                    StringResE.decode(""));

            startFragment(intent);

            return;
        }
    }

    private View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };
}
