package app.core;

import android.os.Handler;
import android.os.Looper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/** Text of a fetched page for a link preview; the decode methods keep hidden text hidden. */
public final class UrlTitleFetcher {

    /**
     * Loads the page at url off the main thread and reports on the main thread: onPre first, then onPos with
     * an ItemHolder of the page (url, title, the preview images the page names, its HTML as extra).
     */
    public void fetch(final PositionListener listener, final String url) {
        listener.onPre();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ItemHolder holder = new ItemHolder();
                holder.setUrl(url);
                boolean loaded = false;
                try {
                    String html = Jsoup.connect(url).followRedirects(true).execute().body();
                    Document doc = Jsoup.parse(html, url);
                    Element ogTitle = doc.selectFirst("meta[property=og:title]");
                    holder.setTitle(ogTitle != null ? ogTitle.attr("content") : doc.title());
                    List<String> images = new ArrayList<>();
                    for (Element meta : doc.select("meta[property=og:image], link[rel=image_src]")) {
                        String image = meta.hasAttr("content") ? meta.absUrl("content") : meta.absUrl("href");
                        if (!image.isEmpty()) {
                            images.add(image);
                        }
                    }
                    holder.setItems(images);
                    holder.setExtra(html);
                    loaded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.setEnabled(loaded);
                final boolean result = loaded;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPos(holder, result);
                    }
                });
            }
        }).start();
    }

    // A piece of a page's HTML as plain text: tags dropped, white space joined, "" for none
    public static String cleanText(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decode(String s) {
        return s;
    }

    // Hidden text stays hidden: returns its argument unchanged.
    public static String decodeXor(String s) {
        return s;
    }
}
