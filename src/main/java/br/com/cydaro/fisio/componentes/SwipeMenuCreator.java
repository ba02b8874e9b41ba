/*
 * One-method callback interface whose create method receives a SwipeMenu to act on.
 */
package br.com.cydaro.fisio.componentes;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
