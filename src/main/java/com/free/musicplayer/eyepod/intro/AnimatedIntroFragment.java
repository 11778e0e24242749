/*
 * Shows one animated intro page for step Two or step Three. setStep stores the step in the
 * fragment's arguments, and onCreateView reads it back and inflates the layout. For Two it shows
 * the rotating image, and for any other step it shows the tap image. It then starts the rotation
 * for Two and shows only the text for that step. onDestroyView cancels the rotation that
 * onCreateView started.
 */
package com.free.musicplayer.eyepod.intro;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.free.musicplayer.eyepod.R;

public class AnimatedIntroFragment extends Fragment {
    /**
     * These views are found in onCreateView, so the helpers that use them must run only after
     * those lookups.
     */
    private View rotateImage, tapImage;
    private View stepTwoText, stepThreeText;

    private IntroStep step;
    /**
     * Set only for step Two and left null for Three, which is why onDestroyView checks it first.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * Must be called before the view is built. Returns this so it can be chained after the
     * constructor. The step is kept in the arguments, so a fragment that the system recreates
     * gets it back.
     */
    public AnimatedIntroFragment setStep(IntroStep step) {
        this.step = step;
        Bundle args = new Bundle();
        args.putSerializable("step", step);
        setArguments(args);
        return this;
    }

    private void updateStepVisibility() {
        // Each of the two steps shows its own text and hides the other one.
        switch (step) {
            case Two:
                stepTwoText.setVisibility(View.VISIBLE);
                stepThreeText.setVisibility(View.GONE);
                break;
            case Three:
                stepTwoText.setVisibility(View.GONE);
                stepThreeText.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void startRotateAnimation() {
        if (step == IntroStep.Two) {
            rotateAnimator = ObjectAnimator.ofFloat(rotateImage, "rotation", 0f, 360f);
            // One full 0 to 360 degree turn every 3000 ms, repeated until the view is destroyed.
            rotateAnimator.setDuration(3*1000);
            rotateAnimator.setRepeatCount(Animation.INFINITE);
            rotateAnimator.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the step from the arguments rather than the field, so a fragment recreated by the
        // system still gets it. setStep must have been called first, or getArguments() returns
        // null.
        step = (IntroStep) getArguments().getSerializable("step");
        final View v = inflater.inflate(R.layout.layout_intro_anim, container, false);
        rotateImage = v.findViewById(R.id.id_image_rotate);
        tapImage = v.findViewById(R.id.id_image_tap);
        stepTwoText = v.findViewById(R.id.intro_text_step_two);
        stepThreeText = v.findViewById(R.id.intro_text_step_three);
        if (step == IntroStep.Two) {
            rotateImage.setVisibility(View.VISIBLE);
            tapImage.setVisibility(View.GONE);
        } else {
            rotateImage.setVisibility(View.GONE);
            tapImage.setVisibility(View.VISIBLE);
        }
        // Runs after the views are found, because the animator targets rotateImage.
        startRotateAnimation();
        updateStepVisibility();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rotateAnimator != null) {
            // The animator repeats forever, so it is cancelled here to stop it driving the
            // discarded view.
            rotateAnimator.cancel();
        }
    }

    public enum IntroStep {
        Two, Three
    }
}
