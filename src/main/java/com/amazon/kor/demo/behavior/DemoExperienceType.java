/*
 * Demo experience types, whose names must match the manifest behavior strings exactly; DEFAULT is
 * full_demo.
 */
package com.amazon.kor.demo.behavior;

public enum DemoExperienceType {
    attractor_loop_only, full_demo, single_app_kiosk_mode;
    public static DemoExperienceType DEFAULT = full_demo;
}
