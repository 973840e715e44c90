// Stand-in for the MSA OAID SDK's IdSupplier interface.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();
}
