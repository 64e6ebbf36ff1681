package com.alibaba.security.biometrics.build;

/**
 * The liveness step of the page; its hooks let the others run.
 */
public class LivenessComponent extends BaseComponent {
}
