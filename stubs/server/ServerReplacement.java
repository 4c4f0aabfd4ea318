package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanbefen.crypto.CryptoHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's remote server, which can't be had: a small HTTP server on this machine
 * (port 8080, or the first argument) that keeps senders, beneficiaries, transfers and complaints in
 * memory. Encrypted requests are opened with the app's own CryptoHelper. Every path answers
 * {"Status":"ERROR"} with an empty Message or Data when its Request (Keydata for GetBankDetail) is
 * empty, and FAILURE with the reason when a request can't be read or names an unknown sender,
 * beneficiary or transaction. Replies with Data, and the complaint's Message, are encrypted; the
 * other Messages are plain. The paths and their rules:
 * - Service.asmx/AddComplaint (encrypted complaint): FAILURE without a Description or with an
 *   Amount below 1, or without CustomerNumber and OperatorID (not "-1") for any Subject but
 *   "Other Complaint"; else stores it and answers its new complaint number.
 * - AlleMoneyTransfer.asmx/MoneyTransfer (encrypted transfer): FAILURE without an AccountNumber or
 *   for an Amount outside 1 to 25000; else stores it under a new transaction id and answers its
 *   TransferResponse as JSON.
 * - emoneyTransfer.asmx/MoneyTransferCall (encrypted transfer): the same as MoneyTransfer, with the
 *   TransferResponse as Data.
 * - MoneyTransferReport.asmx/SelectMoneyTransferReport (encrypted SenderMobileNumber): the
 *   sender's transfers.
 * - emoneyTransfer.asmx/TransactionReceipt (encrypted TransactionId): that transfer.
 * - AlleMoneyTransfer.asmx/GetBankDetail (Keydata: sender number): the sender and its
 *   beneficiaries.
 * - AlleMoneyTransfer.asmx/SenderRegistration (Request: sender number, Keydata: beneficiary JSON
 *   with BeneficiaryName, AccountNumber, IFSC, BankName): registers a new sender and adds the
 *   beneficiary under a new id.
 * - AlleMoneyTransfer.asmx/AddBeneficiary (the same, with BeneficiaryId): replaces that
 *   beneficiary's details.
 * - AlleMoneyTransfer.asmx/VerifyBeneficiaryAccount (Request: sender, Keydata: beneficiary id):
 *   removes it.
 * - AlleMoneyTransfer.asmx/AddBeneficiarySubmitOTP (Request: sender, Keydata: JSON with
 *   BeneficiaryId, Amount): transfers to that beneficiary (Amount 1 to 25000) under a new id.
 * - AlleMoneyTransfer.asmx/SenderRegistrationSubmitOTP (Request: sender, Keydata: transaction id):
 *   the status of that sender's transfer.
 * - AlleMoneyTransfer.asmx/SenderRegistrationResendOTP (encrypted SenderMobileNumber): counts the
 *   OTPs sent to that registered sender.
 */
public class ServerReplacement {

    static final CryptoHelper crypto = new CryptoHelper();
    static final Map<String, Map<String, JsonObject>> senders = new HashMap<>();
    static final Map<String, Integer> otpsSent = new HashMap<>();
    static final Map<String, JsonObject> transfers = new LinkedHashMap<>();
    static int complaints = 0;
    static int beneficiaries = 0;

    /** A reason for a FAILURE reply. */
    static class Refusal extends Exception {
        Refusal(String reason) {
            super(reason);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", ServerReplacement::handle);
        server.start();
        System.out.println("Server replacement on http://localhost:" + port + "/");
    }

    static synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String path = exchange.getRequestURI().getPath().substring(1);
        String request = query.getOrDefault("Request", "");
        String key = query.getOrDefault("Keydata", "");
        boolean data = path.startsWith("emoneyTransfer.asmx/") || path.startsWith("MoneyTransferReport.asmx/");
        boolean encryptedMessage = path.equals("Service.asmx/AddComplaint");
        JsonObject reply = new JsonObject();
        int code = 200;
        try {
            String answer = answer(path, request, key);
            if (answer == null) {
                code = 404;
            } else if (answer.isEmpty()) {
                reply.addProperty("Status", "ERROR");
                reply.addProperty(data ? "Data" : "Message", "");
            } else {
                reply.addProperty("Status", "SUCCESS");
                reply.addProperty(data ? "Data" : "Message", data || encryptedMessage ? crypto.encrypt(answer) : answer);
            }
        } catch (Refusal | RuntimeException e) {
            String reason = e instanceof Refusal ? e.getMessage() : "Request could not be read";
            reply.addProperty("Status", "FAILURE");
            reply.addProperty(data ? "Data" : "Message", data || encryptedMessage ? crypto.encrypt(reason) : reason);
        }
        System.out.println(path + " -> " + code + " " + reply);
        byte[] body = (code == 200 ? reply.toString() : "Not found").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer of a path, null for a path it doesn't serve, "" for an empty request. */
    static String answer(String path, String request, String key) throws Refusal {
        boolean empty = (path.endsWith("GetBankDetail") ? key : request).isEmpty();
        switch (path) {
            case "Service.asmx/AddComplaint":
                return empty ? "" : addComplaint(open(request));
            case "AlleMoneyTransfer.asmx/MoneyTransfer":
                return empty ? "" : moneyTransfer(open(request));
            case "emoneyTransfer.asmx/MoneyTransferCall":
                return empty ? "" : moneyTransfer(open(request));
            case "MoneyTransferReport.asmx/SelectMoneyTransferReport":
                return empty ? "" : report(open(request).get("SenderMobileNumber").getAsString());
            case "emoneyTransfer.asmx/TransactionReceipt":
                return empty ? "" : transfer(open(request).get("TransactionId").getAsString()).toString();
            case "AlleMoneyTransfer.asmx/GetBankDetail":
                return empty ? "" : sender(key).toString();
            case "AlleMoneyTransfer.asmx/SenderRegistration":
                return empty ? "" : addBeneficiary(request, json(key));
            case "AlleMoneyTransfer.asmx/AddBeneficiary":
                return empty ? "" : updateBeneficiary(request, json(key));
            case "AlleMoneyTransfer.asmx/VerifyBeneficiaryAccount":
                return empty ? "" : removeBeneficiary(request, key);
            case "AlleMoneyTransfer.asmx/AddBeneficiarySubmitOTP":
                return empty ? "" : transferToBeneficiary(request, json(key));
            case "AlleMoneyTransfer.asmx/SenderRegistrationSubmitOTP":
                return empty ? "" : transferStatus(request, key);
            case "AlleMoneyTransfer.asmx/SenderRegistrationResendOTP":
                return empty ? "" : resendOtp(open(request).get("SenderMobileNumber").getAsString());
            default:
                return null;
        }
    }

    static JsonObject open(String request) throws Refusal {
        String json = crypto.decrypt(request);
        if (json == null) {
            throw new Refusal("Request could not be decrypted");
        }
        return json(json);
    }

    static JsonObject json(String text) {
        return new Gson().fromJson(text, JsonObject.class);
    }

    static String text(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString().trim() : "";
    }

    static double amount(JsonObject json) throws Refusal {
        double amount = text(json, "Amount").isEmpty() ? 0 : Double.parseDouble(text(json, "Amount"));
        if (amount < 1 || amount > 25000) {
            throw new Refusal("Amount must be from 1 to 25000");
        }
        return amount;
    }

    static String addComplaint(JsonObject complaint) throws Refusal {
        if (text(complaint, "Description").isEmpty()) {
            throw new Refusal("A complaint needs a description");
        }
        if (text(complaint, "Amount").isEmpty() || complaint.get("Amount").getAsDouble() < 1) {
            throw new Refusal("A complaint needs an amount of at least 1");
        }
        if (!text(complaint, "Subject").equals("Other Complaint")
                && (text(complaint, "CustomerNumber").isEmpty() || text(complaint, "OperatorID").equals("-1"))) {
            throw new Refusal("A " + text(complaint, "Subject") + " complaint needs a customer number and an operator");
        }
        complaints++;
        return "Complaint C" + (1000 + complaints) + " registered (" + text(complaint, "Subject") + ", amount "
                + text(complaint, "Amount") + "): " + text(complaint, "Description");
    }

    static String moneyTransfer(JsonObject request) throws Refusal {
        if (text(request, "AccountNumber").isEmpty()) {
            throw new Refusal("The transfer has no account number");
        }
        return store(text(request, "SenderMobileNumber"), text(request, "BeneficiaryName"), text(request, "AccountNumber"),
                text(request, "IFSC"), text(request, "BankName"), amount(request), text(request, "TransactionType")).toString();
    }

    static JsonObject store(String sender, String name, String account, String ifsc, String bank, double amount, String type) {
        JsonObject transfer = new JsonObject();
        String id = "TXN" + (100001 + transfers.size());
        transfer.addProperty("Status", "SUCCESS");
        transfer.addProperty("Message", "Transferred " + amount + " to " + name);
        transfer.addProperty("TransactionId", id);
        transfer.addProperty("SenderMobileNumber", sender);
        transfer.addProperty("BeneficiaryName", name);
        transfer.addProperty("AccountNumber", account);
        transfer.addProperty("IFSC", ifsc);
        transfer.addProperty("BankName", bank);
        transfer.addProperty("NetAmount", amount);
        transfer.addProperty("TransactionType", type.isEmpty() ? "IMPS" : type);
        transfers.put(id, transfer);
        return transfer;
    }

    static Map<String, JsonObject> beneficiariesOf(String sender) throws Refusal {
        Map<String, JsonObject> list = senders.get(sender);
        if (list == null) {
            throw new Refusal("Sender " + sender + " is not registered");
        }
        return list;
    }

    static JsonObject beneficiary(String sender, String id) throws Refusal {
        JsonObject beneficiary = beneficiariesOf(sender).get(id);
        if (beneficiary == null) {
            throw new Refusal("Sender " + sender + " has no beneficiary " + id);
        }
        return beneficiary;
    }

    static JsonObject sender(String sender) throws Refusal {
        JsonObject details = new JsonObject();
        details.addProperty("SenderMobileNumber", sender);
        details.add("Beneficiaries", new Gson().toJsonTree(beneficiariesOf(sender).values()));
        return details;
    }

    static JsonObject checked(JsonObject details) throws Refusal {
        for (String name : new String[] {"BeneficiaryName", "AccountNumber", "IFSC", "BankName"}) {
            if (text(details, name).isEmpty()) {
                throw new Refusal("The beneficiary has no " + name);
            }
        }
        return details;
    }

    static String addBeneficiary(String sender, JsonObject details) throws Refusal {
        checked(details);
        String id = "B" + (++beneficiaries);
        details.addProperty("BeneficiaryId", id);
        senders.computeIfAbsent(sender, s -> new LinkedHashMap<>()).put(id, details);
        return "Beneficiary " + id + " (" + text(details, "BeneficiaryName") + ") added for " + sender;
    }

    static String updateBeneficiary(String sender, JsonObject details) throws Refusal {
        String id = text(details, "BeneficiaryId");
        beneficiary(sender, id);
        beneficiariesOf(sender).put(id, checked(details));
        return "Beneficiary " + id + " updated: " + text(details, "BeneficiaryName") + ", " + text(details, "AccountNumber");
    }

    static String removeBeneficiary(String sender, String id) throws Refusal {
        JsonObject removed = beneficiary(sender, id);
        beneficiariesOf(sender).remove(id);
        return "Beneficiary " + id + " (" + text(removed, "BeneficiaryName") + ") removed";
    }

    static String transferToBeneficiary(String sender, JsonObject request) throws Refusal {
        JsonObject to = beneficiary(sender, text(request, "BeneficiaryId"));
        JsonObject transfer = store(sender, text(to, "BeneficiaryName"), text(to, "AccountNumber"), text(to, "IFSC"),
                text(to, "BankName"), amount(request), text(request, "TransactionType"));
        return "Transaction " + text(transfer, "TransactionId") + ": " + text(transfer, "Message");
    }

    static JsonObject transfer(String id) throws Refusal {
        JsonObject transfer = transfers.get(id);
        if (transfer == null) {
            throw new Refusal("No transaction " + id);
        }
        return transfer;
    }

    static String transferStatus(String sender, String id) throws Refusal {
        JsonObject transfer = transfer(id);
        if (!text(transfer, "SenderMobileNumber").equals(sender)) {
            throw new Refusal("Transaction " + id + " is not of sender " + sender);
        }
        return "Transaction " + id + " " + text(transfer, "Status") + ": " + text(transfer, "Message");
    }

    static String report(String sender) throws Refusal {
        JsonArray list = new JsonArray();
        for (JsonObject transfer : transfers.values()) {
            if (text(transfer, "SenderMobileNumber").equals(sender)) {
                list.add(transfer);
            }
        }
        if (list.size() == 0) {
            throw new Refusal("Sender " + sender + " has no transfers");
        }
        return list.toString();
    }

    static String resendOtp(String sender) throws Refusal {
        beneficiariesOf(sender);
        int sent = otpsSent.merge(sender, 1, Integer::sum);
        return "OTP sent to " + sender + " (" + sent + (sent == 1 ? " time)" : " times)");
    }
}
