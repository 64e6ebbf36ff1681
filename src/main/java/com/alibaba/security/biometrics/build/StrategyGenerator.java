package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.strategy.GroupActionStrategy;

import java.util.List;

/**
 * A random sequence of distinct actions, as ABDetectType values.
 */
public class StrategyGenerator {
    /**
     * This asks GroupActionStrategy for count action types and converts each one to its int value,
     * keeping their order. The array's size comes from the returned list, not from count.
     */
    public static int[] generate(int count) {
        List<ABDetectType> types = new GroupActionStrategy().getDetectTypes(count);
        int[] values = new int[types.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = types.get(i).getValue();
        }
        return values;
    }
}
