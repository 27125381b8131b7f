// Stand-in for the com.agarron text/AST library: nodes that name their kind.
package com.agarron.text.node;

public interface Typed {

  String getType();
}
