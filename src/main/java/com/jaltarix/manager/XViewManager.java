package com.jaltarix.manager;

/**
 * Placeholder type held by XToolBoxAdapter; it has no members yet.
 */
public class XViewManager {
}
