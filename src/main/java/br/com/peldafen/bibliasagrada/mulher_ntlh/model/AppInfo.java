/*
 * Mutable bean of four strings, each null until its setter runs; AppListAdapter shows the name and
 * description.
 */
package br.com.peldafen.bibliasagrada.mulher_ntlh.model;

/**
 * One app of the server's list.
 */
public class AppInfo {

    /**
     * Setters store what they are given with no check, so null or empty values reach whatever
     * reads them.
     */
    private String image;
    private String name;
    private String description;
    private String packageName;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
