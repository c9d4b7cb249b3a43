/*
 * Plain data record for one promoted app: title, icon URL, link URL and package name, all public
 * fields with setters. MoreAppsAdapter reads the title and the icon URL when binding a row.
 */
package easy.zip.andunzip.models;

public class AppInfo {

    public String iconUrl;
    public String packageName;
    public String title;
    public String url;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
