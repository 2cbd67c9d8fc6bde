#!/usr/bin/env python3
"""Stand-in for the tracking server, which can't be had here.

Answers every call of Retrofit.RestService from the data in data.json beside it, and serves the
asset icons and the payment page of an order. Its billing part answers unpaid: the status of an
order is never SUCCESS. Listens on 127.0.0.1; usage: server.py PORT
"""
import datetime
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = json.load(open(os.path.join(HERE, "data.json")))
ORDERS = {}
OK, FAIL = 1001, 1002


def fail(message):
    return {"code": FAIL, "message": message}


def account(q):
    return next((a for a in DATA["accounts"] if a["accountID"] == q.get("accountID")), None)


def assets(q, host):
    if not account(q):
        return fail("Unknown account")
    mine = [a for a in DATA["assets"] if a["accountID"] == q["accountID"]]
    now = datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")
    kind = q.get("type")
    if kind == "EXPIRED":
        mine = [a for a in mine if a["subscriptionTill"] < now]
    elif kind == "RELATED":
        mine = [a for a in mine if a["assetID"] != q.get("assetID")]
    elif kind != "ALL":
        return fail("Unknown type")
    return {"code": OK, "message": "Success", "data": mine}


def packages(q, host):
    if not account(q):
        return fail("Unknown account")
    found = [p for p in DATA["packages"]
             if p["assetType"] == q.get("assetType") and p["orderType"] == q.get("orderType")]
    return {"code": OK, "message": "Success", "data": found} if found else fail("No packages")


def report(q, host):
    try:
        day = datetime.date(*map(int, q.get("date", "").split("-"))).isoformat()
    except (TypeError, ValueError):
        day = None
    rows = DATA["reports"].get(day, {}).get(q.get("accountID")) if account(q) else None
    if not rows:
        return {"success": str(FAIL), "message": "No report for this date"}
    return {"success": str(OK), "message": "Success", "data": rows}


def place_order(q, host):
    package = next((p for p in DATA["packages"] if p["packageID"] == q.get("packageID")), None)
    if not account(q) or not package:
        return fail("Unknown account or package")
    key = "ORD%04d" % (len(ORDERS) + 1)
    ORDERS[key] = dict(q, amount=int(package["rate"]) * int(q.get("quantity", "0")))
    return {"code": OK, "message": "Order placed",
            "data": {"key": key, "paymentURL": "http://%s/pay?key=%s" % (host, key)}}


def status(q, host):
    if q.get("transactionNumber") not in ORDERS:
        return fail("Unknown transaction")
    return {"code": OK, "data": {"transactionStatus": "PENDING"}}


CALLS = {"/getAllAssetsWithValidity": assets, "/getPackages": packages, "/getAllAssetsDailyReport": report,
         "/placeOrderWithAssets": place_order, "/getTransactionStatus": status}


class Handler(BaseHTTPRequestHandler):
    def answer(self, q):
        path = urlparse(self.path).path
        host = self.headers.get("Host", "127.0.0.1")
        if path in CALLS:
            self.send(json.dumps(CALLS[path](q, host)), "application/json")
        elif path == "/pay" and q.get("key") in ORDERS:
            o = ORDERS[q["key"]]
            self.send("<html><body><h2>Order %s</h2><p>%s asset(s): %s</p><p>Amount: &#8377; %d</p>"
                      "<p>This test server takes no payment: the order stays unpaid.</p></body></html>"
                      % (q["key"], o.get("quantity"), o.get("assetIDs"), o["amount"]), "text/html")
        elif path.startswith("/icons/") and os.path.isfile(os.path.join(HERE, path[1:])):
            self.send(open(os.path.join(HERE, path[1:]), "rb").read(), "image/png")
        else:
            self.send_error(404)

    def send(self, body, kind):
        body = body if isinstance(body, bytes) else body.encode()
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.answer(dict(parse_qsl(urlparse(self.path).query, keep_blank_values=True)))

    def do_POST(self):
        length = int(self.headers.get("Content-Length", 0))
        self.answer(dict(parse_qsl(self.rfile.read(length).decode(), keep_blank_values=True)))


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
