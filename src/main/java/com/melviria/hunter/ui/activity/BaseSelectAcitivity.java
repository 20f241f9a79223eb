/*
 * Base for screens where the user picks an item from a list grouped by initial letter. Subclasses
 * supply the title, adapter, header, side fragment, refresh logic and click behaviour. This class
 * wires a RecyclerView with sticky initial headers, a letter indexer that jumps to each group, and
 * a sliding layer that hosts the subclass fragment. A tap either returns the item with result code
 * 2468 or opens the layer, and a 2468 result from a screen started here is passed straight back
 * up. Subclasses call generateKeyLetters after filling mData so the indexer has positions to jump
 * to.
 */
package com.melviria.hunter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.presenter.BasePresenter;
import com.melviria.hunter.ui.adapter.BaseInitialStickyHeaderAdapter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.ui.base.BaseFragment;
import com.melviria.hunter.ui.base.Initialable;
import com.melviria.hunter.widget.FancyIndexer;
import com.melviria.hunter.widget.XActionBar;
import com.melviria.hunter.widget.XSlidingLayer;
import com.melviria.hunter.widget.recyclerviewtool.OnRefreshListener;
import com.melviria.hunter.widget.recyclerviewtool.RefreshView;
import com.youth.xframe.adapter.XRecyclerViewAdapter;
import com.youth.xframe.adapter.decoration.DividerDecoration;
import com.youth.xframe.adapter.decoration.StickyHeaderDecoration;
import com.youth.xframe.utils.XDensityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseSelectAcitivity<P extends BasePresenter, T extends Initialable> extends BaseActivity<P>
        implements XRecyclerViewAdapter.OnItemClickListener, FancyIndexer.OnTouchLetterChangedListener {
    @BindView(R.id.xab)
    public XActionBar mXab;
    @BindView(R.id.rv)
    public RecyclerView mRv;
    @BindView(R.id.refreshView)
    public RefreshView mRefreshView;
    @BindView(R.id.layer)
    public XSlidingLayer mLayer;
    @BindView(R.id.fc_indexer)
    public FancyIndexer mIndexer;
    /**
     * Shown inside the sliding layer; initLayer fills it once from getFragment.
     */
    public BaseFragment mFragment;
    /**
     * generateKeyLetters maps each initial to the start of its run, so items that share an initial
     * are expected to sit next to each other.
     */
    public List<T> mData;
    public XRecyclerViewAdapter mAdapter;
    /**
     * Maps each initial letter to an adapter position; "#" maps to 0 and every other letter to its
     * list index plus one.
     */
    private HashMap<String, Integer> keyLetters;
    /**
     * Distinct initials in first-seen order with "#" in front; this is the list handed to the
     * indexer.
     */
    private List<String> letters;
    private LinearLayoutManager mLayoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selectallcar;
    }

    @Override
    protected void onPre() {
        // The collections are created here so initView and the subclass hooks start from empty
        // lists rather than null.
        keyLetters = new HashMap<>();
        letters = new ArrayList<>();
        mData = new ArrayList<>();
    }

    @Override
    public void initView() {
        mXab.setTitle(getActionBarTitle());
        mXab.hasFinishBtn(this);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(mLayoutManager);
        mRv.addItemDecoration(new DividerDecoration(Color.parseColor("#f3f3f3"), 1, XDensityUtils.dp2px(80), 0));
        mRefreshView.setAutoRefresh(true);
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                onPullToRefresh();
            }
        });
        mAdapter = getAdapter();
        // Paging is switched off, so pull-to-refresh is the only data trigger wired here.
        mAdapter.isLoadMore(false);
        mRv.setAdapter(mAdapter);
        initHeader();
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(
                new BaseInitialStickyHeaderAdapter(getContext(), mData));
        decoration.setIncludeHeader(false);
        mRv.addItemDecoration(decoration);
        mAdapter.setOnRetryClickListener(new XRecyclerViewAdapter.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });
        mAdapter.setOnItemClickListener(this);
        // Any scroll closes an open layer, so the panel does not stay over a list the user has
        // moved.
        mRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mLayer.isOpened())
                    mLayer.closeLayer(true);
            }
        });
        mIndexer.setOnTouchLetterChangedListener(this);
        initLayer();
    }

    private void initLayer() {
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mLayer.getLayoutParams();
        // The panel takes 80% of the screen width, for example 864 px on a 1080 px wide screen.
        rlp.width = (int) (XDensityUtils.getScreenWidth() * 0.8f);
        mLayer.setLayoutParams(rlp);
        mLayer.setStickTo(-1);
        mLayer.setOffsetWidth(0);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragment = getFragment();
        transaction.add(R.id.framelayout, mFragment);
        transaction.commit();
    }

    /**
     * The position is used directly as an index into mData. The item is cast to Serializable for
     * the result, so every T used by a subclass that finishes on click must implement it, or the
     * cast throws ClassCastException.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (isItemClickFinish()) {
            Intent intent = new Intent();
            intent.putExtra("data", (Serializable) mData.get(position));
            setResult(2468, intent);
            finish();
        } else {
            // Otherwise the subclass handles the tapped item and then the panel slides open.
            onItemClickOpen(mData.get(position));
            mLayer.openLayer(true);
        }

    }

    /**
     * 当点击事件的对象为结束时
     */
    public abstract boolean isItemClickFinish();

    public abstract String getActionBarTitle();

    public abstract BaseFragment getFragment();

    public abstract XRecyclerViewAdapter getAdapter();

    public abstract void initHeader();

    /**
     * 当点击事件的对象为打开目录时
     */
    public abstract void onItemClickOpen(T t);

    public abstract void onPullToRefresh();

    /**
     * Back first closes an open panel, and only a press with the panel closed leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mLayer.isOpened())
            mLayer.closeLayer(true);
        else
            finish();
    }

    /**
     * Passes a 2468 result from a screen launched here back to this screen's own caller, so a pick
     * made several screens deep closes the whole chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2468) {
            setResult(2468, data);
            finish();
        }
    }

    /**
     * Walks mData once and records where each run of equal initials starts, offset by one because
     * position 0 belongs to "#". For example, initials A, A, B give A→1, B→3 and letters [#, A,
     * B]. "A" is preset to 1 even when no item starts with A, and if an initial reappears after a
     * different one, the later run overwrites the earlier position.
     */
    public void generateKeyLetters() {
        keyLetters.clear();
        letters.clear();
        int last = 0;
        String lastInit = "A";
        last++;
        keyLetters.put(lastInit, last);
        for (T initialable : mData) {
            if (lastInit.equals(initialable.getInitial())) {
                last++;
            } else {
                lastInit = initialable.getInitial();
                keyLetters.put(lastInit, last);
                last++;
            }
            if (!letters.contains(initialable.getInitial())) {
                letters.add(initialable.getInitial());
            }
        }
        // "#" is inserted at index 0 after the loop so it heads the indexer and jumps to the top.
        letters.add(0, "#");
        keyLetters.put("#", 0);
        mIndexer.fillPrefixes(letters.toArray(new String[letters.size()]));
        mIndexer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTouchLetterChanged(String s) {
        // Every letter passed to fillPrefixes has a key, because each initial is stored in
        // keyLetters when its first run starts, or is the preset "A".
        mLayoutManager.scrollToPositionWithOffset(keyLetters.get(s), 0);
    }
}
