package com.fenvetor.atiyehsch.baseclasses;

/**
 * Marks the app's model classes.
 */
public interface IEntity {
}
