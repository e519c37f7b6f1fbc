/*
 * When the adapter asks for more, appends a null placeholder row and requests the next page (id 9)
 * from loadedCount, unless results are empty or endReached is set.
 */
package com.elroZo;

class LoadMoreListener2 implements BizListAdapter.LoadMoreListener {
    final SearchFragment fragment;
    LoadMoreListener2(SearchFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onLoadMore() {
        if (fragment.results.size() > 0 && !fragment.endReached) {
            fragment.results.add(null);
            fragment.searchApps(fragment.query, fragment.categoryId, fragment.loadedCount,9);
        }
    }
}
