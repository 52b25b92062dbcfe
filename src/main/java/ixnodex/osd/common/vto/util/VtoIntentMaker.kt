/*
 * Builds one chooser intent that offers gallery apps and, when a MediaStore entry can be created,
 * the camera. pictureImageUri holds that entry so the caller can read the camera result after the
 * activity returns.
 */
package ixnodex.osd.common.vto.util

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/**
 * 사진 선택 Intent 생성 (앨범 선택 + 카메라 촬영 선택창)
 * 카메라로 촬영한 경우 결과 이미지는 pictureImageUri 에 저장된다.
 */
class VtoIntentMaker {

    var pictureImageUri: Uri? = null
        private set

    fun makeIntent(activity: Activity, title: String): Intent? {
        // 앨범 이미지 선택
        val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickIntent.type = "image/*"

        // 카메라 촬영 결과를 저장할 미디어 URI
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "vto_" + System.currentTimeMillis() + ".jpg")
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        // The empty entry is inserted before the user chooses, so it exists even after a gallery
        // pick or a cancel. A failed insert leaves the URI null and the camera option out.
        pictureImageUri = try {
            activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
            null
        }

        val chooser = Intent.createChooser(pickIntent, title)
        pictureImageUri?.let {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, it)
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
        }
        return chooser
    }
}
