// Stand-in for DataFixerUpper's App (not the library): type constructor F applied to A.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
