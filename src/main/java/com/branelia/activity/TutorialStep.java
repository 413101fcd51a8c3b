/*
 * Tutorial steps; dismissing TUTORIAL_SWITCH_CAPTION with none queued resumes playback.
 */
package com.branelia.activity;

/**
 * Tutorial step.
 *
 */
public enum TutorialStep {
    TUTORIAL_SWITCH_CAPTION,
    TUTORIAL_MIC,
    TUTORIAL_DIC
}
