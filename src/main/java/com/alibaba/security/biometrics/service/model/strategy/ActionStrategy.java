package com.alibaba.security.biometrics.service.model.strategy;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.List;

/**
 * Chooses the actions a liveness check asks for.
 */
public interface ActionStrategy {
    List<ABDetectType> getDetectTypes(int count);
}
