#!/usr/bin/env python3
"""Stand-in for the app's HTTP API servers (APIGW, API, LIVEGW, LIVE, BFF, CDN, PLAY): one small
local server that answers for every host (the endpoint paths are distinct), speaking the app's
wire format: a request or answer is a UTF-8 JSON object of the message's fields, and an answer's
status is its "response" object {"errorCode", "errorMessage"} (0 = success).

Run: python3 stubs/server/api_server.py --port N --data stubs/server/data
The app reaches it through its host mapping (-Dvelrator.hosts=*=127.0.0.1:N).
Other areas add endpoints in *_routes.py modules beside this file (loaded at start).
Data files (read at start): config.json (hosts, common/basic/live config, options, city rules),
users.json (accounts with their passwords and profile). Sessions live in memory: login issues a
token and a session id; the token logs in again (token_login) while the server runs.
"""
import argparse
import json
import os
import secrets
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

# Status codes of the "response" object.
OK = 0
NOT_LOGGED_IN = 1001
BAD_TOKEN = 1002
WRONG_PASSWORD = 1003
NO_SUCH_USER = 1004
BAD_REQUEST = 1005

ROUTES = {}


def route(path, auth=False):
    """Registers a handler for a path; auth=True answers NOT_LOGGED_IN without a session."""
    def register(handler):
        ROUTES[path] = (handler, auth)
        return handler
    return register


class ApiError(Exception):
    def __init__(self, code, message, status=200):
        super().__init__(message)
        self.code = code
        self.message = message
        self.status = status  # HTTP status of the answer (plain HTTP servers such as COS use it)


class State:
    """Data files plus the sessions: token -> user id, session id -> user id."""

    def __init__(self, data_dir):
        self.lock = threading.Lock()
        with open(os.path.join(data_dir, "config.json"), encoding="utf-8") as f:
            self.config = json.load(f)
        with open(os.path.join(data_dir, "users.json"), encoding="utf-8") as f:
            self.users = {u["userId"]: u for u in json.load(f)}
        self.data_dir = data_dir
        self.tokens = {}
        self.sessions = {}

    def user_by_name(self, name):
        return next((u for u in self.users.values() if u["userName"] == name), None)

    def open_session(self, user_id, token=None):
        with self.lock:
            token = token or secrets.token_hex(16)
            session_id = str(secrets.randbelow(10 ** 12))
            self.tokens[token] = user_id
            self.sessions[session_id] = user_id
        user = self.users[user_id]
        return {"userId": user_id, "userName": user["userName"], "token": token, "sessionId": session_id}


class Call:
    """One request: JSON body, query parameters, headers and the caller's user (if logged in)."""

    def __init__(self, state, body, query, headers):
        self.state = state
        self.body = body
        self.query = query
        self.headers = headers
        with state.lock:
            user_id = state.sessions.get(headers.get("si", "")) or state.tokens.get(headers.get("tk", ""))
        self.user = state.users.get(user_id)

    def param(self, name):
        if name in self.query:
            return self.query[name]
        if name in self.body:
            return str(self.body[name])
        raise ApiError(BAD_REQUEST, "missing parameter " + name)


# ---- launch chain ----------------------------------------------------------------------------

@route("/pb/v1/dns/local_config")
def dns_config(call):
    return {"hosts": call.state.config["hosts"]}


@route("/pb/v1/time/server_time")
def server_time(call):
    return {"serverTime": int(time.time() * 1000)}


@route("/pb/v1/config/common_config")
def common_config(call):
    return call.state.config["common"]


@route("/pb/v1/config/basic_config")
def basic_config(call):
    items = call.state.config["basic"].get(call.param("config_type"))
    if items is None:
        raise ApiError(BAD_REQUEST, "unknown config_type")
    return {"configItems": items}


@route("/pb/v1/config/live_basic_config")
def live_basic_config(call):
    items = call.state.config["live"].get(call.param("config_scope"))
    if items is None:
        raise ApiError(BAD_REQUEST, "unknown config_scope")
    return {"configItems": items}


@route("/cpb/v1/city_rule_config/student")
def city_rule(call):
    return {"data": call.state.config["cityRules"].get(call.param("city_id"), {"available": False})}


# ---- accounts ----------------------------------------------------------------------------------

@route("/pb/v1/passport/login")
def login(call):
    user = call.state.user_by_name(call.param("userName"))
    if user is None:
        raise ApiError(NO_SUCH_USER, "no such user")
    if call.param("password") != user["password"]:
        raise ApiError(WRONG_PASSWORD, "wrong password")
    return call.state.open_session(user["userId"])


@route("/pt/v1/passport/token_login")
def token_login(call):
    token = call.body.get("token") or call.headers.get("tk", "")
    with call.state.lock:
        user_id = call.state.tokens.get(token)
    if user_id is None:
        raise ApiError(BAD_TOKEN, "token not valid")
    return call.state.open_session(user_id, token)


def user_info(user):
    return {"userName": user["userName"], "profile": {
        "nickname": user["nickname"], "avatarUrl": user["avatarUrl"], "accountType": user["accountType"]}}


@route("/pt/v1/student/base_info", auth=True)
def base_info(call):
    u = call.user
    return {"accountInfo": user_info(u), "userInfo": user_info(u), "cityId": u["cityId"],
            "gradeId": u["gradeId"], "userType": u["userType"], "hasUserType": True, "gender": u["gender"]}


@route("/pt/v2/student/base_info", auth=True)
def student_base_info(call):
    return {"hasExcellentLesson": call.user["hasExcellentLesson"]}


@route("/pt/v1/student/set_base_info", auth=True)
def set_base_info(call):
    """Zero or empty fields leave the value as it is; gender counts when hasGender is set."""
    b, u = call.body, call.user
    with call.state.lock:
        for key in ("cityId", "gradeId", "nickname"):
            if b.get(key):
                u[key] = b[key]
        if b.get("hasGender"):  # the app keeps the gender in the profile's accountType
            u["gender"] = u["accountType"] = b.get("gender", 0)
    return {}


@route("/pt/v1/student/options", auth=True)
def options(call):
    return call.state.config["options"]


# ---- framework ---------------------------------------------------------------------------------

class Handler(BaseHTTPRequestHandler):
    state = None

    def do_GET(self):
        self.handle_call()

    def do_POST(self):
        self.handle_call()

    def do_PUT(self):
        self.handle_call()

    def handle_call(self):
        url = urlsplit(self.path)
        entry = ROUTES.get(url.path) or next((e for p, e in ROUTES.items()  # "/prefix/*" routes
                                              if p.endswith("/*") and url.path.startswith(p[:-1])), None)
        if entry is None:
            return self.reply(404, {"response": {"errorCode": 404, "errorMessage": "no such endpoint"}})
        handler, auth = entry
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        try:
            body = json.loads(raw.decode("utf-8") or "{}") if raw[:1] in (b"", b"{") else {}
        except ValueError:
            return self.reply(400, {"response": {"errorCode": BAD_REQUEST, "errorMessage": "body is not JSON"}})
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        call = Call(self.state, body, query, {k.lower(): v for k, v in self.headers.items()})
        call.raw = raw  # the body as sent (multipart uploads)
        call.method, call.path = self.command, url.path
        try:
            if auth and call.user is None:
                raise ApiError(NOT_LOGGED_IN, "not logged in")
            answer = handler(call)
            if isinstance(answer, bytes):  # a file (media) served as it is
                return self.reply(200, answer, "application/octet-stream")
            answer = dict(answer)
            answer.setdefault("response", {"errorCode": OK, "errorMessage": ""})
        except ApiError as e:
            return self.reply(e.status, {"response": {"errorCode": e.code, "errorMessage": e.message}})
        self.reply(200, answer)

    def reply(self, status, answer, content_type="application/json; charset=utf-8"):
        data = answer if isinstance(answer, bytes) else json.dumps(answer, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.send_header("Connection", "close")  # HTTP/1.0: the client must not reuse the socket
        self.end_headers()
        self.wfile.write(data)


def load_route_modules():
    """Endpoints of the other areas live beside this file, in *_routes.py modules that import
    route, ApiError and the codes from api_server."""
    sys.modules.setdefault("api_server", sys.modules[__name__])
    here = os.path.dirname(os.path.abspath(__file__))
    sys.path.insert(0, here)
    for name in sorted(os.listdir(here)):
        if name.endswith("_routes.py"):
            __import__(name[:-3])


def main():
    load_route_modules()
    parser = argparse.ArgumentParser(description="Stand-in API server of the app")
    parser.add_argument("--port", type=int, required=True)
    parser.add_argument("--data", required=True, help="directory of the data files")
    args = parser.parse_args()
    Handler.state = State(args.data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print("api server on 127.0.0.1:%d" % args.port, file=sys.stderr, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
