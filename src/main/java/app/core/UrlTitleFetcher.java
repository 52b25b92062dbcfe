package app.core;

/** Text of a fetched page for a link preview; the decode methods keep hidden text hidden. */
public final class UrlTitleFetcher {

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
