package app.page.listeners;

import actions.PageAction;

import com.mitero.marathitrationalphetaeditor.page.BasePage;

/**
 * Stores only a page and an index and adds no methods of its own.
 */
public final class PageKeyHolder implements PageAction {
    public final int index;
    public final BasePage page;

    public PageKeyHolder(BasePage basePage, int indexValue) {
        this.index = indexValue;
        this.page = basePage;
    }


}
