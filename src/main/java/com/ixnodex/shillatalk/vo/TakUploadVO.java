/*
 * Carries the audio, video and photo paths of one upload, a thumbnail name and a play time, with
 * plain accessors and no checks. Unset strings stay null and playTime stays 0.
 */
package com.ixnodex.shillatalk.vo;

import java.io.Serializable;

public class TakUploadVO implements Serializable {

    private String audioPath;

    private String videoPath;

    private String photoPath;

    private String thumbName;

    private int playTime;

    public String getAudioPath(){
        return audioPath;
    }

    public String getPhotoPath(){
        return photoPath;
    }

    public int getPlayTime(){
        return playTime;
    }

    public String getThumbName(){
        return thumbName;
    }

    public String getVideoPath(){
        return videoPath;
    }

    public void setAudioPath(String audioPath){
        this.audioPath = audioPath;
    }

    public void setPhotoPath(String photoPath){
        this.photoPath = photoPath;
    }

    public void setPlayTime(int playTime){
        this.playTime = playTime;
    }

    public void setThumbName(String thumbName){
        this.thumbName = thumbName;
    }

    public void setVideoPath(String videoPath){
        this.videoPath = videoPath;
    }

    // Walks the string from the end, XOR-ing characters with two alternating keys
    public static String decodeString(String encoded) {
        // Pairs are taken from the end: the last character is XORed with 0x1e and the one before
        // it with 6, repeating toward the front. With length 4, indexes 3 and 1 use 0x1e and 2 and
        // 0 use 6. With length 3, indexes 2 and 0 use 0x1e.
        int length = encoded.length();
        char[] chars = new char[length];
        int index = length - 1;
        while (index >= 0) {
            char current = encoded.charAt(index);
            int next = index - 1;
            chars[index] = (char) (current ^ 0x1e);
            // Odd lengths end here after the first character has been handled alone.
            if (next < 0) {
                break;
            }
            index = next - 1;
            chars[next] = (char) (encoded.charAt(next) ^ 6);
        }
        return new String(chars);
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String g(String s) {
        return s;
    }
}
