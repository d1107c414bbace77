/*
 * Lays out RecyclerView items left to right in rows that wrap when the next item would pass the
 * usable width, and lets the whole block scroll vertically. onLayoutChildren measures every
 * non-GONE item, stores its rectangle in itemRects and groups items into FlowLine rows; commitLine
 * moves each row's shorter items down to centre them before storing the row. layoutLines then
 * attaches every stored view at its rectangle minus scrollOffset, and scrollVerticallyBy clamps
 * the offset to the content height before laying the rows out again.
 */
package com.lannelio.flame.ui.userinfo;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    public int usableWidth;
    public int paddingLeft;
    public int paddingRight;
    public int layoutWidth;
    public int paddingTop;
    public final FlowLayoutManager self = this;

    /**
     * Pixels scrolled from the top; scrollVerticallyBy keeps it between 0 and contentHeight minus
     * the usable height.
     */
    public int scrollOffset = 0;
    /**
     * Height of all rows, but never less than the usable height, so the scroll range is never
     * negative.
     */
    public int contentHeight = 0;

    public FlowLayoutManager() {
        setAutoMeasureEnabled(true);
    }

    public FlowLine currentLine = new FlowLine();
    public final ArrayList lines = new ArrayList();
    public final SparseArray<Rect> itemRects = new SparseArray<>();

    public final class FlowItem {
        public final int height;
        public final View view;
        public Rect rect;

        public FlowItem(int height, View view, Rect rect) {
            this.height = height;
            this.view = view;
            this.rect = rect;
        }
    }

    public final class FlowLine {
        public List<FlowItem> items = new ArrayList<FlowItem>();
        public float top;
        public float height;
    }

    // Centers shorter items vertically within the current line, then stores the line.
    public final void commitLine() {
        // Each item's rect is read from itemRects by position, so the item must be stored there
        // before it joins the row.
        List<FlowItem> items = currentLine.items;
        for (int i = 0; i < items.size(); i++) {
            FlowItem flowItem = items.get(i);
            View view = flowItem.view;
            int pos = getPosition(view);
            // The centred top is the row top plus half the height gap. For example, a row with top
            // 100 and height 60 and an item of height 40 gives 110, so the item moves from
            // 100..140 to 110..150; the tallest item has no gap and stays put. The int cast
            // truncates, so a gap of 21 gives 110.
            if (itemRects.get(pos).top < currentLine.top + (currentLine.height - items.get(i).height) / 2) {
                Rect frame = itemRects.get(pos);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(itemRects.get(pos).left, (int) (currentLine.top + (currentLine.height - items.get(i).height) / 2), itemRects.get(pos).right, (int) (currentLine.top + (currentLine.height - items.get(i).height) / 2 + getDecoratedMeasuredHeight(view)));
                itemRects.put(pos, frame);
                items.get(i).rect = frame;
            }
        }
        currentLine.items = items;
        lines.add(currentLine);
        currentLine = new FlowLine();
    }

    public final int getUsableHeight() {
        return self.getHeight() - self.getPaddingBottom() - self.getPaddingTop();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(-2, -2);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        contentHeight = 0;
        int lineTop = getPaddingTop();
        currentLine = new FlowLine();
        lines.clear();
        itemRects.clear();
        this.removeAllViews();
        int totalHeight = 0;
        // With no items, the scroll position is reset so a later refill starts at the top.
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            scrollOffset = 0;
            return;
        }
        if (getChildCount() == 0 && state.isPreLayout()) {
            return;
        }
        detachAndScrapAttachedViews(recycler);
        // Detaching has just emptied the child list, so this refresh of width and padding runs on
        // every full pass.
        if (getChildCount() == 0) {
            layoutWidth = self.getWidth();
            int layoutHeight = self.getHeight();
            paddingLeft = self.getPaddingLeft();
            paddingRight = self.getPaddingRight();
            paddingTop = self.getPaddingTop();
            usableWidth = layoutWidth - paddingLeft - paddingRight;
        }

        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            int visibility = child.getVisibility();
            // 8 is View.GONE; such items take no space and get no rectangle.
            if (8 == visibility) {
                continue;
            }
            this.measureChildWithMargins(child, 0, 0);
            int width = this.getDecoratedMeasuredWidth(child);
            int height = this.getDecoratedMeasuredHeight(child);
            // Example with usableWidth 300 and paddingLeft 16: widths 120 and 120 sit at 16..136
            // and 136..256, leaving lineWidth 240; a third item 100 wide fails 340 <= 300 and
            // wraps.
            if (lineWidth + width <= usableWidth) {
                int left = this.paddingLeft + lineWidth;
                int top = lineTop;
                int right = left + width;
                int bottom = top + height;
                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, top, right, bottom);
                itemRects.put(i, frame);
                lineWidth += width;
                lineHeight = Math.max(lineHeight, height);
                currentLine.items.add(new FlowItem(height, child, frame));
                currentLine.top = lineTop;
                currentLine.height = lineHeight;
            } else {
                // The full row is committed before this item starts the next one. If the very
                // first item is wider than usableWidth, an empty row is committed here, and
                // lineTop stays put because lineHeight is still 0.
                commitLine();
                lineWidth = 0;
                lineTop += lineHeight;
                totalHeight += lineHeight;
                lineHeight = height;
                int left = this.paddingLeft + lineWidth;
                int top = lineTop;
                int right = left + width;
                int bottom = top + height;
                Rect frame = itemRects.get(i);
                if (frame == null) {
                    frame = new Rect();
                }
                frame.set(left, top, right, bottom);
                itemRects.put(i, frame);
                currentLine.items.add(new FlowItem(height, child, frame));
                currentLine.top = lineTop;
                currentLine.height = lineHeight;
                lineWidth = width;
            }
        }
        // The last shown item's line is closed and its height added to the total.
        if (!currentLine.items.isEmpty()) {
            commitLine();
            totalHeight += lineHeight;
        }
        // The max keeps a short list at the usable height, so the lower bound in
        // scrollVerticallyBy is never negative.
        contentHeight = Math.max(totalHeight, getUsableHeight());
        layoutLines(state);
    }

    // Adds and lays out every stored item, shifted by the current scroll offset.
    public final void layoutLines(RecyclerView.State state) {
        if (state.isPreLayout() || getItemCount() == 0) {
            return;
        }
        Rect displayFrame = new Rect(getPaddingLeft(), getPaddingTop() + scrollOffset,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() + scrollOffset);
        for (int i = 0; i < lines.size(); i++) {
            FlowLine line = (FlowLine)lines.get(i);
            float lineTop = line.top;
            List<FlowItem> items = line.items;
            for (int j = 0; j < items.size(); j++) {
                View view = items.get(j).view;
                measureChildWithMargins(view, 0, 0);
                addView(view);
                Rect r = items.get(j).rect;
                // Subtracting scrollOffset shifts content up as the user scrolls down; for
                // example, offset 50 puts a rect top of 120 at 70.
                layoutDecoratedWithMargins(view, r.left, r.top - scrollOffset, r.right, r.bottom - scrollOffset);
            }
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example with contentHeight 1000 and usable height 600: the bound is 400, so at offset
        // 350 a dy of 100 is cut to 50 and a dy of -500 to -350.
        int travel = dy;
        if (scrollOffset + dy < 0) {
            travel = -scrollOffset;
        } else {
            int lowerBound = contentHeight - getUsableHeight();
            if (scrollOffset + dy > lowerBound) {
                travel = lowerBound - scrollOffset;
            }
        }
        scrollOffset += travel;
        offsetChildrenVertical(-travel);
        layoutLines(state);
        // Returning the clamped distance tells RecyclerView how much was consumed, so it can stop
        // flings or show edge effects at the limits.
        return travel;
    }
}
