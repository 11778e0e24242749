// Stands in for the intro library's activity, which no registry serves: it shows one slide's fragment
// at a time with back and next controls made in code, and tells its listeners of each change.
package com.heinrichreimersoftware.materialintro.a;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class a_2 extends FragmentActivity {
    private final ArrayList<com.heinrichreimersoftware.materialintro.b.c_2> slides = new ArrayList<>();
    private final ArrayList<c_2> listeners = new ArrayList<>();
    private boolean fullscreen;
    private int backFunction;
    private int position = -1;
    private FrameLayout root, content;
    private Button back, next;

    /** Full screen; call before onCreate. */
    public void b(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /** What the back key does: 1 goes to the previous slide. */
    public void d(int function) {
        backFunction = function;
    }

    public void a(com.heinrichreimersoftware.materialintro.b.c_2 slide) {
        slides.add(slide);
    }

    public void a(c_2 listener) {
        listeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        content = new FrameLayout(this);
        content.setId(View.generateViewId());
        root.addView(content);
        back = control("Back", Gravity.BOTTOM | Gravity.START, -1);
        next = control("Next", Gravity.BOTTOM | Gravity.END, 1);
        setContentView(root);
    }

    private Button control(String word, int gravity, final int step) {
        Button button = new Button(this);
        button.setText(word);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(position + step);
            }
        });
        root.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    private void go(int slide) {
        int previous = position;
        position = slide;
        com.heinrichreimersoftware.materialintro.b.c_2 shown = slides.get(slide);
        getSupportFragmentManager().beginTransaction().replace(content.getId(), shown.a()).commit();
        root.setBackgroundColor(getResources().getColor(shown.b()));
        next.setVisibility(shown.d() && slide < slides.size() - 1 ? View.VISIBLE : View.GONE);
        back.setVisibility(shown.e() && slide > 0 ? View.VISIBLE : View.GONE);
        if (previous != -1) {
            for (c_2 listener : listeners) {
                listener.a(previous, slide);
            }
        }
    }

    /** Shows the first slide once the subclass has added them all. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        go(0);
    }

    @Override
    public void onBackPressed() {
        if (backFunction == 1 && position > 0) {
            go(position - 1);
        } else {
            super.onBackPressed();
        }
    }
}
