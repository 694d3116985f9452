package garvora.qianlian.sc.com.zaohongmaapp.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史
 */

@Entity
public class SearchHistoryBean {
    /**
     * Auto-incremented key; SearchActivity orders by it (newest = highest id).
     */
    @Id(autoincrement = true)
    private Long id;
    private String search_text; //搜索内容

    /**
     * The DAO builds entities through this constructor in exactly this argument order.
     */
    public SearchHistoryBean(Long id, String search_text) {
        this.id = id;
        this.search_text = search_text;
    }

    public SearchHistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSearch_text() {
        return search_text;
    }

    public void setSearch_text(String search_text) {
        this.search_text = search_text;
    }
}
