"""Stand-in API server, account area: endpoints beside the login, token login, base info and options of api_server.py (accounts
in users.json): the logout, after which the session's token and session id are no longer valid."""
from api_server import route


@route("/pt/v1/passport/logout", auth=True)
def logout(call):
    with call.state.lock:
        call.state.tokens.pop(call.headers.get("tk", ""), None)
        call.state.sessions.pop(call.headers.get("si", ""), None)
    return {}
