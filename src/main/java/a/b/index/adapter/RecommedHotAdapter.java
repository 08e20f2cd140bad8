package a.b.index.adapter;

import a.b.R;

/**
 * Hot list rows, bound like RecommedMoreAdapter's.
 */
public class RecommedHotAdapter extends RecommedMoreAdapter {

    public RecommedHotAdapter() {
        super(R.layout.item_recommend_hot);
    }
}
