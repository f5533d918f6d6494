/*
 * Starts the program's RabbitMQ RPC service and calls it on the default exchange with routing key
 * central.getTypes, checking both a normal reply and the 500 reply to a body that is not JSON.
 */
package fr.aquasys.daeau.materiel

import com.rabbitmq.client.{RpcClient, RpcClientParams}
import fr.aquasys.daeau.materiel.TestDatabase._
import org.junit.Assert.assertEquals
import org.junit.Test

class MainTest {
  @Test def servesHandlersAsRpc(): Unit = {
    reset("INSERT INTO mat_types_centrales (nom) VALUES ('T1')")
    // The connection is closed in the finally block even when an assertion fails.
    val connection = Main.start(injector)
    try {
      val client = new RpcClient(new RpcClientParams().exchange("").channel(connection.createChannel()).routingKey("central.getTypes"))
      assertEquals(Seq("T1"), values(client.stringCall("{}"), "label").map(_.as[String]))
      assertEquals("""{"error":500}""", client.stringCall("not json"))
    } finally connection.close()
  }
}
