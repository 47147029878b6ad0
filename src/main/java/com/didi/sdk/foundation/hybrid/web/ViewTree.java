/*
 * Walks an Android view hierarchy from a fixed root without recursion, using an explicit stack.
 * findViewByClass searches it depth first for a view of one exact class. printViewTree writes it
 * to standard output as a tree of simple class names, drawing branch lines from the depth, sibling
 * position and sibling count that each ViewNode carries down from its parent.
 */
package com.didi.sdk.foundation.hybrid.web;

import android.view.View;
import android.view.ViewGroup;

import java.util.Stack;

public class ViewTree {

    private final View rootView;

    public ViewTree(View view) {
        if (view == null) {
            throw new IllegalArgumentException("view is null");
        }
        rootView = view;
    }

    /**
     * Matching uses the exact runtime class, so a subclass of klass never matches. Children are
     * pushed in index order and popped last-first, so the search goes deep from the highest child
     * index before it reaches lower-indexed siblings.
     */
    public <T extends View> T findViewByClass(Class<T> klass) {
        if (klass == null) {
            return null;
        }
        Stack<View> stack = new Stack<>();
        stack.push(rootView);
        while (!stack.isEmpty()) {
            View view = stack.pop();
            if (view.getClass().equals(klass)) {
                return (T) view;
            }
            if ((view instanceof ViewGroup)) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0, N = viewGroup.getChildCount(); i < N; i++) {
                    stack.push(viewGroup.getChildAt(i));
                }
            }
        }
        return null;
    }

    public void printViewTree() {
        Stack<ViewNode> stack = new Stack<>();
        stack.push(new ViewNode(null, rootView, 0, 0, 0));
        while (!stack.isEmpty()) {
            ViewNode node = stack.pop();
            node.print();
            for (ViewNode child : node.getChildren()) {
                stack.push(child);
            }
        }
    }

    // 视图节点
    private static final class ViewNode {

        public final int depth;
        public final int position;  // 相对于同级兄弟来说所处的位置
        public final int siblingCount; // 同级兄弟的数量
        public final View view;
        public final ViewNode parent;

        public ViewNode(ViewNode parent, View view, int depth, int siblingCount, int position) {
            this.parent = parent;
            this.view = view;
            this.depth = depth;
            this.siblingCount = siblingCount;
            this.position = position;
        }

        /**
         * Array slots follow view index, but positions are counted from the end. With three
         * children, index 2 gets position 0 and index 0 gets position 2. printViewTree pops index
         * 2 first, so children print in reverse order, and the one printed last gets position + 1
         * == siblingCount and the closing └.
         */
        public ViewNode[] getChildren() {
            if (!(view instanceof ViewGroup)) {
                return new ViewNode[0];
            }
            int N = ((ViewGroup) view).getChildCount();
            if (N <= 0) {
                return new ViewNode[0];
            }

            ViewNode[] children = new ViewNode[N];
            for (int i = N - 1, j = 0; i >= 0; i--, j++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                children[i] = new ViewNode(this, childView, depth + 1, N, j);
            }
            return children;
        }

        /**
         * Builds one column for each ancestor from depth 1 up to the parent. A column is │ where
         * that ancestor has siblings still printed after it and a blank otherwise, followed by
         * three spaces.
         */
        public StringBuilder buildPrefix() {
            StringBuilder builder;
            if (depth > 1) {
                builder = parent.buildPrefix();
                builder.append(parent.position + 1 < parent.siblingCount ? '│' : ' ');
                builder.append("   ");
            } else {
                builder = new StringBuilder();
            }
            return builder;
        }

        public void print() {
            // The root has depth 0 and prints bare, and depth-1 nodes have no ancestor columns.
            if (depth <= 0) {
                System.out.println(view.getClass().getSimpleName());
            } else {
                StringBuilder builder;
                if (depth > 1) {
                    builder = buildPrefix();
                } else {
                    builder = new StringBuilder();
                }
                builder.append(position + 1 < siblingCount ? "├" : "└");
                builder.append("── ");
                builder.append(view.getClass().getSimpleName());
                System.out.println(builder);
            }
        }
    }
}
