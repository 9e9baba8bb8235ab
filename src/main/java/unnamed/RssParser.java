package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.ArrayList;

public class RssParser {

    public static String parseText(String sentence) {
        return Jsoup.parse(sentence).text();
    }

    /**
     * A field whose tag an item lacks is empty for that item.
     */
    public static ArrayList parseItems(String strXml) {

        ArrayList<NewsItem> items = new ArrayList<>();
        NewsItem item;

        String strTitle = "";
        String strImageUrl = "";
        String strDate = "";
        String strUrl = "";

        Document doc = Jsoup.parse(strXml, "", Parser.xmlParser());

        for (Element element : doc.getElementsByTag("item")) {
            strTitle = strImageUrl = strDate = strUrl = "";

            // Each item is reparsed as its own document so that lookups stay inside that item.
            Document itemDoc = Jsoup.parse(element.toString(), "", Parser.xmlParser());

            // get title
            Element titleElement = itemDoc.getElementsByTag("title").first();
            if (titleElement != null) {
                strTitle = parseText(titleElement.text());
            }

            // get published date
            Element dateElement = itemDoc.getElementsByTag("pubDate").first();
            if (dateElement != null) {
                strDate = parseText(dateElement.text());
            }

            // get url
            Element urlElement = itemDoc.getElementsByTag("link").first();
            if (urlElement != null) {
                strUrl = parseText(urlElement.text());
            }

            // get image url
            Element imgElement = itemDoc.getElementsByTag("enclosure").first();
            // Prefers the enclosure url attribute and falls back to the thumbnail text; exceptions
            // in the fallback are logged and the image stays empty.
            if (imgElement != null) {
                strImageUrl = imgElement.attr("url");
            }
            else {
                try {
                    imgElement = itemDoc.getElementsByTag("thumbnail").first();
                    if (imgElement != null) {
                        strImageUrl = parseText(imgElement.text());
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
