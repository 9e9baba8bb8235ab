/*
 * Holds a URL and its payload text; getDashboard sets only the URL before handing the record to
 * ApiDao.insertApi.
 */
package unnamed;

public class CacheRecord
{
    private String url;
    private String payload;

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getPayload()
    {
        return payload;
    }

    public void setPayload(String payload)
    {
        this.payload = payload;
    }
}
