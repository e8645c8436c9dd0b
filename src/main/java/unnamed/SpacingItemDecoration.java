/*
 * Spaces the items of a grid or staggered-grid RecyclerView and paints that space in one colour.
 * getItemOffsets reserves the gaps, and onDrawOver fills them after the children are drawn. It
 * draws a strip below each item and a strip to the right of each item except the last in a row.
 * Span count and last-row tests come from the layout manager through shared helpers. Instances
 * come only from Builder, which turns dimension resource ids into pixels.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 描述:
 *     网格列表的间距与分割线
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * When false, the last row gets no bottom gap and no horizontal strip below it.
     */
    private boolean includeEdge;
    private int horizontalSpacing;
    private int verticalSpacing;
    private Drawable divider;

    private SpacingItemDecoration(int verticalSpacing, int horizontalSpacing, int dividerColor, boolean includeEdge) {
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
        this.horizontalSpacing = horizontalSpacing;
        divider = new ColorDrawable(dividerColor);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    /**
     * 画横向的divider
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View itemButton = parent.getChildAt(i);
            // Here the child's index among attached views and the attached-view count take the
            // place of the layout position and adapter item count used in getItemOffsets.
            if (isLastRow(parent, i, getSpanCount2(parent), childCount) && !includeEdge) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemButton.getLayoutParams();

            int startX = itemButton.getLeft() - params.leftMargin;
            int endX = itemButton.getRight() + params.rightMargin;
            int startY = itemButton.getBottom() + params.bottomMargin;
            int endY = startY + verticalSpacing;
            divider.setBounds(startX, startY, endX, endY);
            divider.draw(c);
        }
    }

    /**
     * 画竖向的divider
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemButton = parent.getChildAt(i);

            int position = parent.getChildViewHolder(itemButton).getAdapterPosition();
            // Adapter position p closes a row when p+1 is a multiple of the span count. With 3
            // spans, positions 2, 5 and 8 get no vertical strip.
            if ((position + 1) % getSpanCount2(parent) == 0) {//排除每行的最后一个
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemButton.getLayoutParams();

            int startY = itemButton.getTop() - params.topMargin;
            // The strip extends down by verticalSpacing so it meets the horizontal strip below.
            int endY = itemButton.getBottom() + params.bottomMargin + verticalSpacing;

            int startX = itemButton.getRight() + params.rightMargin;
            int endX = startX + horizontalSpacing;

            // For the last attached child whose index closes a row, endX is pulled back to startX,
            // so the strip has zero width.
            if (i == childCount - 1 && (i + 1) % getSpanCount2(parent) == 0) {//排除最后一行的最后一个
                endX -= horizontalSpacing;
            }

            divider.setBounds(startX, startY, endX, endY);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount2(parent);
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (itemPosition < 0) {
            return;
        }

        int column = itemPosition % spanCount;
        // Splits horizontalSpacing between neighbours so each inner gap adds up to the full value,
        // while the outer edges get zero. With 3 spans and a spacing of 30, column 0 gets 0 and
        // 20, column 1 gets 10 and 10, and column 2 gets 20 and 0. Each gap is then 20+10 = 30.
        int left = horizontalSpacing * column / spanCount;
        int right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;

        // No top offset is set. The vertical gap comes only from each item's bottom, which is
        // dropped for the last row unless includeEdge is set.
        outRect.set(left,
                0,
                right,
                isLastRow(parent, itemPosition, spanCount, childCount)
                        ? (includeEdge ? verticalSpacing : 0)
                        : verticalSpacing);
    }

    /**
     * Returns -1 for any layout manager other than the two grid kinds.
     */
    private int getSpanCount2(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    private boolean isLastRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return isLastRowForGrid(itemPosition, spanCount, childCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return isLastRowForGrid(itemPosition, spanCount, childCount);
            } else {
                // In a horizontal staggered grid, position p ends a line when p+1 is a multiple of
                // the span count.
                if ((itemPosition + 1) % spanCount == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * The last row holds childCount % spanCount items, or a full spanCount when that is zero. With
     * 7 items and 3 spans, positions 6 and up are in it; with 6 items, positions 3 and up.
     */
    private boolean isLastRowForGrid(int itemPosition, int spanCount, int childCount) {
        int rawCount = childCount % spanCount;
        if (rawCount == 0) {
            if (itemPosition >= childCount - spanCount) {
                return true;
            }
        } else {
            if (itemPosition >= childCount - rawCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * includeEdge and color keep their constructor defaults of true and white, since the builder
     * has no setters for them.
     */
    public static class Builder {

        private boolean includeEdge;
        private int horizontalSpacing;
        private int verticalSpacing;
        private int color;

        private Resources resources;
        private Context context;

        public Builder(Context builderContext) {
            context = builderContext;
            resources = context.getResources();
            includeEdge = true;
            verticalSpacing = 0;
            horizontalSpacing = 0;
            color = Color.WHITE;
        }

        /**
         * Takes a dimension resource id, not pixels, and stores its pixel size; setVerticalSpacing
         * does the same.
         */
        public Builder setHorizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = resources.getDimensionPixelSize(horizontalSpacing);
            return this;
        }

        public Builder setVerticalSpacing(int verticalSpacing) {
            this.verticalSpacing = resources.getDimensionPixelSize(verticalSpacing);
            return this;
        }

        public SpacingItemDecoration build() {
            return new SpacingItemDecoration(verticalSpacing, horizontalSpacing, color, includeEdge);
        }

    }

}
