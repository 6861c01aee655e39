/*
 * Read-only module entry; HomeCategoryPresenterImpl uses only its title, as one banner cell.
 */
package com.brileren.shoppingguide.page.index.home.bean;

/** One entry of a home page module. */
public class HomePageModulesDataBean {
    private String title;
    private String pic;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }
}
