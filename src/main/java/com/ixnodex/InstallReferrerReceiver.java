/*
 * Copies a string extra from a broadcast whose action matches a decoded name into shared
 * preferences, under a decoded key that other code can read it by.
 */
package com.ixnodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melrorix.dfs.ec.common.util.SPUtil;
import com.ixnodex.shillatalk.vo.TakUploadVO;
import com.ixnodex.util.DispUtils;

public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override 
	public void onReceive(Context context, Intent intent) { 
		try { 
			if (intent.getAction().equals(TakUploadVO.decode("XyRHdq0d+UCIDrVooBQ2hA=="))) {
				String referrer = intent.getExtras().getString(DispUtils.decode("erKlekSXtlw7aB9IAHDw3ITu4GP79kKZD4+BS7lnjwoEAkUW5fDBreIVInInzbsG"));
				SPUtil.setSharedPreference(context, TakUploadVO.decode("X3kynpzYl7zW6sEQ38VCLw=="), referrer);
			}

		} catch (Exception e) { 
			Log.e(DispUtils.decode("dglT/N4mICzLvtOGL0WkIg=="), e.getMessage()); 
		} 
	}
}
