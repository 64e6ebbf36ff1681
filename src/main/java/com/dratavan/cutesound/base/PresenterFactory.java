/*
 * Makes a presenter by reflection from the class in a screen's @BindPresenter, through its
 * no-argument constructor. Missing annotations and classes that cannot be built both end in
 * unchecked exceptions, so the screen fails in onCreate.
 */
package com.dratavan.cutesound.base;

import com.dratavan.xchat_android_library.base.annotation.BindPresenter;

/**
 * Creates the presenter named by a screen's @BindPresenter.
 */
final class PresenterFactory {

    private PresenterFactory() {
    }

    @SuppressWarnings("unchecked")
    static <P> P create(Class<?> screen) {
        BindPresenter bindPresenter = screen.getAnnotation(BindPresenter.class);
        if (bindPresenter == null) {
            throw new IllegalStateException(screen.getName() + " has no @BindPresenter");
        }
        try {
            // The cast to P is unchecked; a class of the wrong type only fails at the caller's
            // assignment.
            return (P) bindPresenter.value().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create " + bindPresenter.value().getName(), e);
        }
    }
}
