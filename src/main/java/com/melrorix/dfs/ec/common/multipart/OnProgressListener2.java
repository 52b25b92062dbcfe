package com.melrorix.dfs.ec.common.multipart;

/**
 * 업로드 진행: 보낸 바이트 수와 전체 바이트 수.
 */
public interface OnProgressListener2 {
    void transferred(long num, float total);
}
