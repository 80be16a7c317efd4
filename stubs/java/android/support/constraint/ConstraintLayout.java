/*
 * Replacement for android.support.constraint.ConstraintLayout, which is not served here: lays each
 * child out between the edges its constraints name (the parent's, a sibling's or a guideline's),
 * with its margins; a size of 0dp fills the space between the two constraints, any other size is
 * centred between them, or set against the one constraint given.
 */
package android.support.constraint;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Takes the full spec size even for wrap_content, while the real ConstraintLayout shrinks to its
 * children under an AT_MOST spec.
 */
public class ConstraintLayout extends ViewGroup {
    private static final int NONE = Integer.MIN_VALUE;
    private int mWidthSpec;
    private int mHeightSpec;

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mWidthSpec = widthMeasureSpec;
        mHeightSpec = heightMeasureSpec;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.horizontal = null;
            lp.vertical = null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int[] horizontal = span(child, true);
            int[] vertical = span(child, false);
            child.measure(MeasureSpec.makeMeasureSpec(horizontal[1] - horizontal[0], MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(vertical[1] - vertical[0], MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.horizontal[0], lp.vertical[0], lp.horizontal[1], lp.vertical[1]);
        }
    }

    /** The child's start and end along one axis, worked out once a measure pass. */
    private int[] span(View child, boolean horizontal) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int[] span = horizontal ? lp.horizontal : lp.vertical;
        if (span != null) {
            return span;
        }
        int length = horizontal ? getMeasuredWidth() : getMeasuredHeight();
        if (child instanceof Guideline) {
            int at = Math.round(lp.guidePercent * length);
            span = (lp.orientation == LinearLayout.VERTICAL) == horizontal ? new int[]{at, at} : new int[]{0, length};
        } else {
            int start = horizontal ? edge(lp.leftToLeft, lp.leftToRight, true) : edge(lp.topToTop, lp.topToBottom, false);
            int end = horizontal ? edge(lp.rightToLeft, lp.rightToRight, true) : edge(lp.bottomToTop, lp.bottomToBottom, false);
            int marginStart = horizontal ? lp.leftMargin : lp.topMargin;
            int marginEnd = horizontal ? lp.rightMargin : lp.bottomMargin;
            if (start != NONE) {
                start += marginStart;
            }
            if (end != NONE) {
                end -= marginEnd;
            }
            if ((horizontal ? lp.width : lp.height) == 0 && start != NONE && end != NONE) {
                span = new int[]{start, Math.max(start, end)};
            } else {
                int size = child.getVisibility() == GONE ? 0 : measure(child, horizontal);
                // Always centres between two constraints; layout_constraintHorizontal_bias and
                // layout_constraintVertical_bias aren't read, though the real layout places by
                // them (0.5 by default), and no chains are formed.
                int from = start == NONE ? (end == NONE ? 0 : end - size) : (end == NONE ? start : (start + end - size) / 2);
                span = new int[]{from, from + size};
            }
        }
        if (horizontal) {
            lp.horizontal = span;
        } else {
            lp.vertical = span;
        }
        return span;
    }

    /** The edge a constraint points at: the near (left or top) edge of toNear, else the far edge of toFar. */
    private int edge(int toNear, int toFar, boolean horizontal) {
        int id = toNear != LayoutParams.UNSET ? toNear : toFar;
        if (id == LayoutParams.UNSET) {
            return NONE;
        }
        int[] target = id == LayoutParams.PARENT_ID ? new int[]{0, horizontal ? getMeasuredWidth() : getMeasuredHeight()}
                : span(findViewById(id), horizontal);
        return target[id == toNear ? 0 : 1];
    }

    /** The child's own size along one axis; its height is measured at the width it gets. */
    private int measure(View child, boolean horizontal) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        int width = getChildMeasureSpec(mWidthSpec, 0, lp.width);
        if (!horizontal) {
            int[] span = span(child, true);
            width = MeasureSpec.makeMeasureSpec(span[1] - span[0], MeasureSpec.EXACTLY);
        }
        child.measure(width, getChildMeasureSpec(mHeightSpec, 0, lp.height == 0 ? LayoutParams.WRAP_CONTENT : lp.height));
        return horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public static final int PARENT_ID = 0;
        public static final int UNSET = -1;

        public float guidePercent;
        public int orientation;
        public int leftToLeft;
        public int leftToRight;
        public int rightToLeft;
        public int rightToRight;
        public int topToTop;
        public int topToBottom;
        public int bottomToTop;
        public int bottomToBottom;
        int[] horizontal;
        int[] vertical;

        public LayoutParams(int width, int height) {
            super(width, height);
            leftToLeft = leftToRight = rightToLeft = rightToRight = UNSET;
            topToTop = topToBottom = bottomToTop = bottomToBottom = UNSET;
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            // Only the percent form is read; layout_constraintGuide_begin and
            // layout_constraintGuide_end, which the real Guideline also takes, are ignored.
            guidePercent = a.getFloat(R.styleable.ConstraintLayout_Layout_layout_constraintGuide_percent, 0f);
            orientation = a.getInt(R.styleable.ConstraintLayout_Layout_android_orientation, LinearLayout.HORIZONTAL);
            // Start and end constraints (layout_constraintStart_toStartOf and the like) aren't
            // read, though the real layout honours them.
            leftToLeft = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toLeftOf);
            leftToRight = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintLeft_toRightOf);
            rightToLeft = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintRight_toLeftOf);
            rightToRight = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintRight_toRightOf);
            topToTop = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintTop_toTopOf);
            topToBottom = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintTop_toBottomOf);
            bottomToTop = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toTopOf);
            bottomToBottom = target(a, R.styleable.ConstraintLayout_Layout_layout_constraintBottom_toBottomOf);
            a.recycle();
        }

        /** A sibling's id, or PARENT_ID for "parent", or UNSET. */
        private static int target(TypedArray a, int index) {
            int id = a.getResourceId(index, UNSET);
            return id != UNSET ? id : a.getInt(index, UNSET);
        }
    }
}
