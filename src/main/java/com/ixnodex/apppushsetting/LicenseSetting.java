/*
 * Shows the open-source license screen. onCreate binds the layout, wires the close button through
 * initBackButton, then fills the text view with the raw license resource decoded as UTF-8.
 * readLicenseTxt sets isLoadTxtFile the first time it runs, and onCreate loads the text only while
 * that flag is still false.
 */
package com.ixnodex.apppushsetting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.ixnodex.R;
import com.ixnodex.databinding.IncNewAppLicenseBinding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * <pre>
 * 신규 앱 푸시 - 오픈소스 라이브러리
 * </pre>
 */
public class LicenseSetting extends AppSettingBase {

    /**
     * Set true at the start of readLicenseTxt, before any reading, so it stays true even if the
     * read fails.
     */
    private boolean isLoadTxtFile = false;

    private String readLicenseTxt() {
        String licenseText = "";
        isLoadTxtFile = true;
        try {
            // Reads one byte at a time into a memory buffer until read returns -1, then decodes
            // the whole buffer at once so multi-byte UTF-8 characters are never split.
            InputStream inputStream = getResources().openRawResource(R.raw.license);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int i;
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            licenseText = new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
            inputStream.close();
        } catch (IOException e) {
            // On an IOException the trace is printed and the method returns the empty string it
            // started with, since licenseText is assigned only after the full read.
            e.printStackTrace();
        }
        return licenseText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IncNewAppLicenseBinding binding = DataBindingUtil.setContentView(
                this, R.layout.inc_new_app_license);

        initBackButton(binding.btnLicenseSettingClose);

        if (!isLoadTxtFile) {
            binding.appSettingLicenseTxt.setText(this.readLicenseTxt());
        }
    }
}
