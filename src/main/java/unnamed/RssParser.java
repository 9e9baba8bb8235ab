package unnamed;

import java.util.ArrayList;

public class RssParser {

    public static String parseText(String sentance) {
        return fmz.a(sentance).y();
    }

    /**
     * Fields keep their value from the previous item when a tag is missing, so an item can inherit
     * the last title, date, link or image.
     */
    public static ArrayList parseItems(String strXml) {

        ArrayList<NewsItem> items = new ArrayList<>();
        NewsItem item;

        String strTitle = "";
        String strImageUrl = "";
        String strDate = "";
        String strUrl = "";

        fnm doc = fmz.a(strXml, "", foc.b());

        for (fno element : doc.e("item")) {

            // Each item is reparsed as its own document so that lookups stay inside that item.
            fnm _doc = fmz.a(element.toString(), "", foc.b());

            // get title
            fno titleElement = _doc.e("title").c();
            if (titleElement != null) {
                strTitle = parseText(titleElement.y());
            }

            // get published date
            fno dateElement = _doc.e("pubDate").c();
            if (dateElement != null) {
                strDate = parseText(dateElement.y());
            }

            // get url
            fno urlElement = _doc.e("link").c();
            if (urlElement != null) {
                strUrl = parseText(urlElement.y());
            }

            // get image url
            fno imgElement = _doc.e("enclosure").c();
            // Prefers the enclosure url attribute and falls back to the thumbnail text; exceptions
            // in the fallback are logged and the previous image is kept.
            if (imgElement != null) {
                strImageUrl = imgElement.c("url");
            }
            else {
                try {
                    imgElement = _doc.e("thumbnail").c();
                    if (imgElement != null) {
                        strImageUrl = parseText(imgElement.y());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            item = new NewsItem(strTitle, strImageUrl, strUrl, strDate);
            items.add(item);
        }


        return items;
    }
}
