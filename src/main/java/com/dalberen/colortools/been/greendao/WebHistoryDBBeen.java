/*
 * Entity for one visited page: id, url, title and visit time. WebHistoryDBBeenDao builds instances
 * through the all-fields constructor when reading and writes the id back after an insert.
 */
package com.dalberen.colortools.been.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 网页浏览记录，表 WEB_HISTORY_DBBEEN
 */
@Entity
public class WebHistoryDBBeen {
    /**
     * Leave id null on insert and SQLite assigns the next key, which updateKeyAfterInsert then
     * stores here.
     */
    @Id(autoincrement = true)
    private Long id;
    private String url;
    private String title;
    /**
     * 访问时间，毫秒
     */
    private long time;

    public WebHistoryDBBeen(Long id, String url, String title, long time) {
        this.id = id;
        this.url = url;
        this.title = title;
        this.time = time;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
