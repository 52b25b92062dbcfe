/*
 * Holds companion-object helpers for the VTO screens: checking a Gson response for success,
 * turning an image-pick or camera result into a Uri or a file path for a VtoImageSelectListener,
 * resolving content Uris to MediaStore file paths, and packing VtoColorItem channel fields into
 * Android color ints. In parseResult, the intent's data string is tried first, then the intent Uri
 * resolved through getMediaPath, then the camera Uri that the caller supplies. Every route ends in
 * an onSelectItems call, with (null, null) as the fallback. The color getters lack @JvmStatic, so
 * Java callers reach them through VtoUtil.Companion.
 */
package ixnodex.osd.common.vto.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.google.gson.JsonObject
import com.melrorix.dfs.ec.common.util.Logger

import java.io.File

import ixnodex.osd.common.vto.callback.VtoImageSelectListener
import ixnodex.osd.common.vto.vo.VtoColorItem

/**
 * VTO 에서 사용되는 유틸리티
 */
class VtoUtil {
    companion object {
        /**
         * 응답이 성공인지 확인한다.
         * @return  분석에 성공했을 때는 true 를 반환한다.
         */
        @JvmStatic
        fun isSuccessResponse(jsonBody: JsonObject?): Boolean {
            // Success needs result "0000" plus both category and products keys. If "result" is
            // absent, the lookup yields null and .asString throws, and the catch turns that into
            // false.
            try {
                return ((jsonBody != null) &&
                    (jsonBody["result"].asString == "0000") &&
                    (jsonBody.has("category") && jsonBody.has("products")))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * Activity 결과를 처리한다.
         */
        @JvmStatic
        fun parseResult(context: Context, data: Intent?, pictureImageUri:Uri?, listener: VtoImageSelectListener?) {
            try {
                if (data != null) {
                    val tmpSelectImageUriString = data.dataString
                    if (tmpSelectImageUriString != null) {
                        val tmpUri = Uri.parse(tmpSelectImageUriString)
                        Logger.d("MAKE_UP", "Select Photo Path :: $tmpSelectImageUriString (URI=$tmpUri)")

                        // 전달된 데이터가 있는 경우 데이터로부터 추출한다.
                        listener?.onSelectItems(tmpUri, null)
                        return
                    } else {
                        val tmpSelectImageUri = data.data
                        if (tmpSelectImageUri != null) {
                            val tmpUriPath = getMediaPath(context, tmpSelectImageUri)
                            Logger.d("MAKE_UP", "Select Photo URI :: $tmpSelectImageUri (Path=$tmpUriPath)")

                            // 전달된 데이터가 Uri 인 경우 Uri 를 파일 패스로 변경한다.
                            listener?.onSelectItems(null, tmpUriPath)
                            return
                        }
                    }
                }

                // On API 24 and above the camera Uri goes out unchanged with no file check, even
                // when it is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Logger.d("MAKE_UP", "Take Picture URI :: $pictureImageUri")

                    // Android 7.0 이상 버전인 경우 촬영 URI 를 그대로 전달한다.
                    listener?.onSelectItems(pictureImageUri, null)
                    return
                } else if (pictureImageUri != null) {
                    val tmpPicturePath = pictureImageUri.path
                    if (tmpPicturePath != null) {
                        Logger.d("MAKE_UP", "Take Picture Path :: $tmpPicturePath")
                        if ((tmpPicturePath.isNotEmpty()) && (File(tmpPicturePath).exists())) {
                            // Android 7.0 미만인 경우 미디어 파일 경로 반환
                            listener?.onSelectItems(null, tmpPicturePath)
                            return
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception, whether from parsing, the content resolver or the listener
                // itself, ends here and then falls through to the (null, null) call below.
                e.printStackTrace()
            }

            // 선택된 이미지가 없거나 에러가 발생한 경우 기본 처리
            listener?.onSelectItems(null, null)
        }

        /**
         * URI 로 조회
         */
        private fun getMediaPath(context: Context, uri: Uri): String {
            // A path containing ':' is treated as carrying a media id after its last colon. For
            // example, "/document/image:42" splits to ["/document/image", "42"], so "42" is looked
            // up as _id. Any other path is queried directly.
            val uriPathData = uri.path
            if (uriPathData != null && uriPathData.contains(":")) {
                val imgId: String
                val arrId = uriPathData.split(":").toTypedArray()
                imgId = if (arrId.isNotEmpty()) arrId[arrId.size - 1] else ""
                return getMediaPathFromMediaId(context, imgId)
            }
            return getMediaPathFromUri(context, uri)
        }

        private fun getMediaPathFromMediaId(context: Context, mediaId: String): String {
            val mediaData = MediaStore.Images.Media.DATA
            var path = ""
            // Queries the external images table by _id and reads the DATA column of the first row.
            // The result stays "" when the cursor is null, has no rows or lacks that column.
            val cursor = context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", arrayOf(mediaId), null)
            if (cursor != null && cursor.count >= 1) {
                cursor.moveToFirst()
                val mediaIndex = cursor.getColumnIndex(mediaData)
                if (mediaIndex >= 0) {
                    path = cursor.getString(mediaIndex)
                }
            }
            cursor?.close()
            return path
        }

        private fun getMediaPathFromUri(context: Context, uri: Uri): String {
            var path = ""
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            // Projects only the DATA column of the given Uri and reads its first row. An absent
            // cursor, no rows or a missing column leaves "".
            val cursor = context.contentResolver.query(uri, projection, null, null, null)
            if (cursor != null && cursor.count >= 1) {
                cursor.moveToFirst()
                val mediaIndex = cursor.getColumnIndex(projection[0])
                if (mediaIndex >= 0) {
                    path = cursor.getString(mediaIndex)
                }
            }
            cursor?.close()
            return path
        }

        /**
         * 10진수 컬러값 조회
         * @return  컬러값
         */
        fun getColorValue(item: VtoColorItem) : Int {
            // Shifts the four channels into one int, with alpha in the top byte. For example,
            // alpha 255 with red 255, green 0 and blue 0 gives 0xFFFF0000.
            return Color.argb(item.colorAlpha, item.colorRed, item.colorGreen, item.colorBlue)
        }

        /**
         * 10진수 메핑컬러 조회
         * @return  메핑컬러값
         */
        fun getMappingColor(item: VtoColorItem): Int {
            // Color.rgb fixes alpha at 255, so only the three mapping channels vary.
            return Color.rgb(item.envMappingRed, item.envMappingGreen, item.envMappingBlue)
        }

        /**
         * 반짝이는 컬러값 조회
         * @return  반짝이는 컬러값
         */
        fun getSparkleColor(item: VtoColorItem): Int {
            // Alpha is fixed at 255 here; only the item's three sparkle channels are read.
            return Color.argb(255, item.sparkleRed, item.sparkleGreen, item.sparkleBlue)
        }
    }
}
