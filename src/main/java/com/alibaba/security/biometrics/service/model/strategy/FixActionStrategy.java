/*
 * Returns the first count actions of a fixed list, in the list's order, with count clamped to the
 * range from zero to the list's size.
 */
package com.alibaba.security.biometrics.service.model.strategy;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.ArrayList;
import java.util.List;

/**
 * The given actions, in order, up to the count asked for.
 */
public class FixActionStrategy implements ActionStrategy {
    private final List<ABDetectType> types;

    public FixActionStrategy(List<ABDetectType> types) {
        this.types = types;
    }

    @Override
    public List<ABDetectType> getDetectTypes(int count) {
        // The clamp turns a negative count into an empty list and a count above the size into the
        // whole list. For example, three types with a count of 5 gives all three. Copying the
        // subList view detaches the result from the held list.
        return new ArrayList<>(types.subList(0, Math.min(Math.max(count, 0), types.size())));
    }
}
