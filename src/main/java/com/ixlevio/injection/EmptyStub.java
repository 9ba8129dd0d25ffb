package com.ixlevio.injection;

/**
 * Empty placeholder class.
 */
public class EmptyStub {
}
