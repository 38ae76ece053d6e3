package com.kwai.common.antiaddict;

/**
 * Real-name certification part of a user's status ({@code UserStatusBean}).
 */
public class CertificationInfo {
}
