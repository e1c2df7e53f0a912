package ce.navigation;

/**
 * The parameters of one navigation handed to IRouterService.navigate. The code only passes it
 * on: it has no members yet.
 */
public class RouteParams {
}
