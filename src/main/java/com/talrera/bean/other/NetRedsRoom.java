/*
 * Declares no members; Serializable, yet it carries no data of its own.
 */
package com.talrera.bean.other;

import java.io.Serializable;

public class NetRedsRoom implements Serializable {
}
