package com.branelia.network.model;

import java.io.Serializable;

/**
 * Base of all models and replies; Serializable so they can travel as Intent extras.
 */
public class GyBaseModel implements Serializable {

}
