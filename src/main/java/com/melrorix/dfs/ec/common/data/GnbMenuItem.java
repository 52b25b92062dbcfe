/*
 * Holds one menu entry as final values set in the constructor: its position, label text and link,
 * read back only through getters.
 */
package com.melrorix.dfs.ec.common.data;

/**
 * GNB 메뉴 항목: 메뉴 위치, 이름, 링크.
 */
public class GnbMenuItem {

    private final int position;
    private final String text;
    private final String link;

    public GnbMenuItem(int position, String text, String link) {
        this.position = position;
        this.text = text;
        this.link = link;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
