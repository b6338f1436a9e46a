/*
 * Only inflates fragment_collection_layout as its view. It holds no state and wires no listeners
 * or data loading.
 */
package com.torneza.bo.collection.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.bo.R;

/**
 * function:主收藏界面
 */
public class NewMainCollectionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_collection_layout, container, false);
    }
}
