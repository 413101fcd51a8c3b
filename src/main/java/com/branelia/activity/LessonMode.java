package com.branelia.activity;

/**
 * Lesson display mode.
 *
 */
public enum LessonMode {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    LOOK, SPEAK, STUDY, PK, LISTEN
}
