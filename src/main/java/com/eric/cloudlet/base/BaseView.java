package com.eric.cloudlet.base;

/**
 * The screen side of a contract; presenters talk to it through the contract's own view type.
 */
public interface BaseView {
}
